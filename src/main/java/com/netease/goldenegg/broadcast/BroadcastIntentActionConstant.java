/*
 * Defines fixed string values, one per event passed between modules. The code that sends an event
 * and the code that listens for it must use the same constant, because a string that differs even
 * slightly will not match.
 */
package com.netease.goldenegg.broadcast;

public class BroadcastIntentActionConstant {
    // 跨模块之间的事件
    public static final String gameStartEvent = "game-start-event";
    public static final String loggedInEvent = "logged-in-event";
    public static final String loggedOutEvent = "logged-out-event";
    public static final String displayThirdPartyGamesEvent = "display-third-party-games-event";
    public static final String switchGameViewEvent = "switch-game-view-event";
    public static final String createCalendarReminderEvent = "create-calendar-reminder-event";
    public static final String patchRedPacketVisibilityEvent = "patch-red-packet-visibility-event";
    public static final String serverPushEvent = "server-push-event";
    public static final String displayCloseButtonTipEvent = "display-close-button-tip-event";
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a home-screen shortcut to offer; its id is its action URL.
package com.cmcm.cmgame.gameshortcut.bean;

import android.text.TextUtils;

public class ShortcutInfo {
    private final String iconUrl, title, actionUrl;

    public ShortcutInfo(String iconUrl, String title, String actionUrl) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.actionUrl = actionUrl;
    }

    public String getId() { return actionUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getTitle() { return title; }
    public String getActionUrl() { return actionUrl; }

    /** Offered only with a title and an action. */
    public boolean isEnabled() { return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(actionUrl); }
}

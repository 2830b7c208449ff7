/*
 * The three reminder states, which Gson writes as OPENING, OPENED and CLOSED; Opening is what Post
 * reports after broadcasting.
 */
package com.netease.goldenegg.combee.entity.hierarchy.calendarReminder;

import com.google.gson.annotations.SerializedName;

/**
 * Combee中日历提醒开关状态
 */
public enum CalendarReminderStatusEnum {
    @SerializedName("OPENING")
    Opening,

    @SerializedName("OPENED")
    Opened,

    @SerializedName("CLOSED")
    Closed
}

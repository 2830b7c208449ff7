/*
 * Notification permission states: Opening after the settings screen was launched, otherwise Opened
 * or Closed.
 */
package com.netease.goldenegg.combee.entity.hierarchy.notificationPermission;

import com.google.gson.annotations.SerializedName;

public enum NotificationPermissionStatusEnum {
    @SerializedName(value="OPENING")
    Opening,

    @SerializedName(value="OPENED")
    Opened,

    @SerializedName(value="CLOSED")
    Closed,
}

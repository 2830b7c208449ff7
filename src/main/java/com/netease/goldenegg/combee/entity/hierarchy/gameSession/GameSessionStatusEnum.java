/*
 * Session states, mapped by Gson from RUNNING, PAUSED and CLOSED.
 */
package com.netease.goldenegg.combee.entity.hierarchy.gameSession;

import com.google.gson.annotations.SerializedName;

public enum GameSessionStatusEnum {
    @SerializedName("RUNNING")
    Running,

    @SerializedName("PAUSED")
    Paused,

    @SerializedName("CLOSED")
    Closed
}

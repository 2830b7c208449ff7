/*
 * One red packet in a game session: its index, open and total countdowns, and cash and coin
 * rewards, filled by Gson from snake_case keys. Only openCountdown has a setter; every other field
 * is read-only once deserialized.
 */
package com.netease.goldenegg.combee.entity.hierarchy.gameSession;

import com.google.gson.annotations.SerializedName;

public class RedPacket {
    @SerializedName("index")
    private String index;

    @SerializedName("open_countdown")
    private long openCountdown;

    @SerializedName("cash_reward")
    private long cashReward;

    @SerializedName("coin_reward")
    private long coinReward;

    @SerializedName("total_countdown")
    private long totalCountdown;

    public String getIndex() {
        return index;
    }

    public long getTotalCountdown() {
        return totalCountdown;
    }

    public long getOpenCountdown() {
        return openCountdown;
    }

    public long getCoinReward() {
        return coinReward;
    }

    public long getCashReward() {
        return cashReward;
    }

    public void setOpenCountdown(long openCountdown) {
        this.openCountdown = openCountdown;
    }
}

/*
 * Gson model of a game as the game endpoints return it: ids, display text and images, an int type,
 * a play URL, the reward flag and the last play time.
 */
package com.netease.goldenegg.service.Game;

import com.google.gson.annotations.SerializedName;

public class GameEntity {

    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("icon")
    public String icon;

    @SerializedName("description")
    public String description;

    @SerializedName("type")
    public int type;

    /**
     * The Java name differs from the JSON key "url", as it does for has_recv_reward below, so
     * search by the key when matching server data.
     */
    @SerializedName("url")
    public String gameUrl;

    @SerializedName("fact_game_id")
    public String factGameId;

    @SerializedName("has_recv_reward")
    public boolean hasReceivedReward;

    @SerializedName("last_play_time")
    public long lastPlayTime;
}

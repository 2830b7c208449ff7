/*
 * Gson data holder for one item in a game module list, as returned by the game module search; each
 * public field is read from the JSON key named in its annotation.
 */
package com.netease.goldenegg.service.GameModule;

import com.google.gson.annotations.SerializedName;

public class GameModuleItemEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public String image;

    /**
     * The JSON key "url" is read into gameUrl, because the annotation, not the field name, decides
     * the key.
     */
    @SerializedName("url")
    public String gameUrl;

    @SerializedName("item_type")
    public int itemType;

    @SerializedName("fact_game_id")
    public String factGameId;
}

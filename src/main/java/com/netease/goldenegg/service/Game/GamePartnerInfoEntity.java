/*
 * Gson model of a game's partner info: an id, a name, the author name and a long publish time.
 */
package com.netease.goldenegg.service.Game;

import com.google.gson.annotations.SerializedName;

public class GamePartnerInfoEntity {

    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("name")
    public String name;

    @SerializedName("publish_time")
    public long publishTime;

    @SerializedName("author_name")
    public String authorName;
}

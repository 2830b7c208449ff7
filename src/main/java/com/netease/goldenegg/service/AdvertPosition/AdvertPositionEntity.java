/*
 * Gson model of an advert position: its entity id, a provider type string and the game id it
 * belongs to.
 */
package com.netease.goldenegg.service.AdvertPosition;

import com.google.gson.annotations.SerializedName;

public class AdvertPositionEntity {

    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("provider_type")
    public String providerType;

    @SerializedName("game_id")
    public String gameId;
}

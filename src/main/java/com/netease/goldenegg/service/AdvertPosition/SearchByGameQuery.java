/*
 * Query body for the advert-position search, holding only the game_id to filter by.
 */
package com.netease.goldenegg.service.AdvertPosition;

import com.google.gson.annotations.SerializedName;

public class SearchByGameQuery {

    @SerializedName("game_id")
    public String gameId;
}

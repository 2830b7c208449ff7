/*
 * Gson payload of two integers sent to and returned from the user-ad endpoint.
 */
package com.netease.goldenegg.service.Advert;

import com.google.gson.annotations.SerializedName;

public class AdvertEntity {

    @SerializedName("type")
    public int type;

    @SerializedName("value")
    public int value;
}

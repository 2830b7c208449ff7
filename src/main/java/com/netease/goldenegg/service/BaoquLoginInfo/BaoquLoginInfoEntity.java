/*
 * Gson model of the Baoqu binding record: an entity id plus login info kept as one string.
 */
package com.netease.goldenegg.service.BaoquLoginInfo;

import com.google.gson.annotations.SerializedName;

public class BaoquLoginInfoEntity {

    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("login_info")
    public String loginInfo;
}

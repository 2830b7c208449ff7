/*
 * Login source kinds, which Gson writes in JSON as WEIXIN, DEVICE and GAS3.
 */
package com.netease.goldenegg.combee.entity.hierarchy.userSession;

import com.google.gson.annotations.SerializedName;

public enum LoginSourceTypeEnum {
    @SerializedName("WEIXIN")
    Weixin,

    @SerializedName("DEVICE")
    Device,

    @SerializedName("GAS3")
    Gas3
}

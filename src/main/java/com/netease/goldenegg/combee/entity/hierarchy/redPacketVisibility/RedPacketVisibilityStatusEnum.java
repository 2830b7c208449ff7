/*
 * Red packet visibility states, mapped by Gson to upper-case wire strings.
 */
package com.netease.goldenegg.combee.entity.hierarchy.redPacketVisibility;

import com.google.gson.annotations.SerializedName;

public enum RedPacketVisibilityStatusEnum {

    @SerializedName("VISIBLE")
    Visible,
    @SerializedName("INVISIBLE")
    Invisible,
    @SerializedName("FAKE")
    Fake

}

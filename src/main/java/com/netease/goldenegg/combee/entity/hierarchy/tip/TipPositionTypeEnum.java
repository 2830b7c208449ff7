/*
 * Tip positions; CloseButton, read from CLOSE_BUTTON, is the only one.
 */
package com.netease.goldenegg.combee.entity.hierarchy.tip;

import com.google.gson.annotations.SerializedName;

public enum TipPositionTypeEnum {

    @SerializedName("CLOSE_BUTTON")
    CloseButton

}

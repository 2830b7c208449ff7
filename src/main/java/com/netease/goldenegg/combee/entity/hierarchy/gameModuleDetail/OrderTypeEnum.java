package com.netease.goldenegg.combee.entity.hierarchy.gameModuleDetail;

import com.google.gson.annotations.SerializedName;

/**
 * Module order types. Gson reads PLAIN and ASC, and value holds the int code, 1 or 2, that is
 * passed to the detail screen.
 */
public enum OrderTypeEnum {

    @SerializedName("PLAIN")
    Plain(1),

    @SerializedName("ASC")
    Asc(2);

    public int value;

    OrderTypeEnum(int value) {
        this.value = value;
    }
}

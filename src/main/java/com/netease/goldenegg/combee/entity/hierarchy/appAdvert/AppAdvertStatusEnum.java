/*
 * Holds the status values for an ad request. Gson writes each constant as its SerializedName
 * string, not as the int value field.
 */
package com.netease.goldenegg.combee.entity.hierarchy.appAdvert;

import com.google.gson.annotations.SerializedName;

public enum AppAdvertStatusEnum {
    @SerializedName("STARTED")
    Started(1),
    @SerializedName("DISPLAYED")
    Displayed(2),
    @SerializedName("FAILED")
    Failed(3);

    public int value;

    AppAdvertStatusEnum(int value){
        this.value = value;
    }
}

/*
 * Where a game comes from; Gson reads PLATFORM, BAOQU and MGC into these constants.
 */
package com.netease.goldenegg.combee.entity.hierarchy.game;

import com.google.gson.annotations.SerializedName;

public enum GameSourceTypeEnum {
    @SerializedName("PLATFORM")
    Platform,

    @SerializedName("BAOQU")
    Baoqu,

    @SerializedName("MGC")
    Mgc
}

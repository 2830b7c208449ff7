/*
 * Version states, serialized as uppercase JSON strings: newer and unseen, not newer than current,
 * or user-skipped.
 */
package com.netease.goldenegg.combee.entity.hierarchy.latestAppVersion;

import com.google.gson.annotations.SerializedName;

public enum LatestAppVersionStatusEnum {
    @SerializedName(value="NEW")
    New,

    @SerializedName(value="INSTALLED")
    Installed,

    @SerializedName(value="SKIPPED")
    Skipped,
}

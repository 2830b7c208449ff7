/*
 * Window status values; Gson writes the only one as PAGE_RESUMED.
 */
package com.netease.goldenegg.combee.entity.hierarchy.window;

import com.google.gson.annotations.SerializedName;

public enum WindowStatusEnum {
    @SerializedName("PAGE_RESUMED")
    PageResumed
}

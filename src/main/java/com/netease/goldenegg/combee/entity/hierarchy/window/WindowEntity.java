/*
 * Plain JSON data with no annotated handlers, so the scanner registers no routes for it.
 */
package com.netease.goldenegg.combee.entity.hierarchy.window;

import com.google.gson.annotations.SerializedName;

public class WindowEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("status")
    public WindowStatusEnum status;
}

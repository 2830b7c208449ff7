/*
 * Query for the game module item search, serialized by Gson under the module_id, page and span
 * keys.
 */
package com.netease.goldenegg.service.GameModule;

import com.google.gson.annotations.SerializedName;

public class GameModuleQuery {
    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("page")
    public int page;

    @SerializedName("span")
    public int span;
}

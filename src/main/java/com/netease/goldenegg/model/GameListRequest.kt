/*
 * Holds the module id and paging values for a game list request, which Moshi writes under
 * snake_case keys.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Passing only moduleId gives page 1 and span 20.
 */
@JsonClass(generateAdapter = true)
data class GameListRequest(
    @Json(name = "module_id") val moduleId: String,
    @Json(name = "page") val page: Int = 1,
    @Json(name = "span") val span: Int = 20
)

package com.netease.goldenegg.model

import com.squareup.moshi.Json

/**
 * The CmGame account code bound to the user; loginInfoCode is null while nothing is bound.
 */
data class BaoquLoginInfo(
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "login_info_code") val loginInfoCode: String?
)

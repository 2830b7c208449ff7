/*
 * Holds partner entry details parsed by a Moshi-generated adapter, reading entity_id into id.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields are non-null without defaults, so a missing or null key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class GamePartnerInfo(
    @Json(name = "entity_id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "author_name") val author: String,
    @Json(name = "publish_time") val publishTime: Long
)

/*
 * Describes one game entry read from JSON. When GameInfoJsonAdapter parses it, lastPlayTime and
 * advertInfo may be null or absent, while every other field must be present and non-null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameInfo(
    @Json(name = "entity_id") val gameId: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: Int,
    @Json(name = "description") val description: String,
    @Json(name = "url") val url: String,
    @Json(name = "image") val image: String,
    @Json(name = "last_play_time") val lastPlayTime: Long?,
    @Json(name = "last_update_time") val lastUpdateTime: Long,
    @Json(name = "has_recv_reward") val hasReward: Boolean,
    @Json(name = "advert_info") val advertInfo: List<AdvertInfo>?,
)

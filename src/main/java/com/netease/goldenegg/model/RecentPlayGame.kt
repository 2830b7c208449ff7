/*
 * Holds a recently played game under the same JSON keys as QueryGame's first eight fields, but
 * here url and image are non-null and there are no time or advert fields.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentPlayGame(
    @Json(name = "entity_id")
    val gameId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "type")
    val type: Int,
    @Json(name = "fact_game_id")
    val factGameId: String,
    @Json(name = "description")
    val desc: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "image")
    val image: String,
    @Json(name = "icon")
    val icon: String
)

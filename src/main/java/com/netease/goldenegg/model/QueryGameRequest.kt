/*
 * Pairs a game type with a fact_game_id, serialized as a two-key JSON object.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryGameRequest(
    @Json(name = "type")
    val gameType: Int,

    @Json(name = "fact_game_id")
    val factGameId: String
)

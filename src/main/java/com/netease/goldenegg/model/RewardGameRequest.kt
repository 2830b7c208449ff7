/*
 * Carries one required game id, written under the JSON key game_id.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardGameRequest(
    @Json(name = "game_id") val gameId: String
)

/*
 * Holds the game identifier sent as a JSON game_id field.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameAdvertPositionQuery(@Json(name = "game_id") val gameId: String)

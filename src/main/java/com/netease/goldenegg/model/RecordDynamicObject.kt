/*
 * Holds an optional game session id and an optional refresh time in milliseconds, read and written
 * by Moshi's generated adapter.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordDynamicObject(
  @Json(name = "game_session_id")
  val gameSessionId: String?,
  @Json(name = "refresh_time_ms")
  val refreshTimeMs: Long?
)

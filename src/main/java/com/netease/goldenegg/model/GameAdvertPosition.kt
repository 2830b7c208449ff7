/*
 * Holds three required strings, entity id, provider type and game id, mapped from snake_case JSON
 * keys.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameAdvertPosition(
    @Json(name = "entity_id")
    val entityId: String,
    @Json(name = "provider_type")
    val providerType: String,
    @Json(name = "game_id")
    val gameId: String
)

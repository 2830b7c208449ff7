/*
 * Describes one game entry read from JSON, holding identifiers, links, display text and images.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * rewardStatus is the only var, so it can change after construction, and it takes 2 when the
 * constructor is called without it.
 */
@JsonClass(generateAdapter = true)
data class Game(
    @Json(name = "id")
    val id: Int,
    @Json(name = "game_id")
    val gameId: String,
    @Json(name = "fact_game_id")
    val factGameId: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "description")
    val desc: String,
    @Json(name = "image")
    val image: String,
    @Json(name = "icon")
    val icon: String,
    @Json(name = "item_type")
    val itemType: Int,
    @Json(name = "first_play_reward_status")
    var rewardStatus: Int = 2
)

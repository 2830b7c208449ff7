package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a game sub module which holds multiple games.
 */

@JsonClass(generateAdapter = true)
data class GameSubModule(
    /**
     * Sub Module ID.
     */
    @Json(name = "id")
    val id: Int,

    @Json(name = "module_name")
    val moduleName: String,

    /**
     * Sub Module name.
     */
    @Json(name = "name")
    val name: String,

    /**
     * Description of the game sub module.
     */
    @Json(name = "description")
    val desc: String,

    /**
     * Icon of the game sub module.
     */
    @Json(name = "icon")
    val icon: String,

    /**
     * Reward for first time playing.
     */
    @Json(name = "first_play_reward")
    val firstPlayReward: Int,

    /**
     * Type of the game module.
     */
    @Json(name = "module_type")
    val moduleType: Int,

    /**
     * Total number of items.
     */
    @Json(name = "item_total_num")
    val itemCount: Int,

    /**
     * List of [Game].
     */
    @Json(name = "items")
    val games: List<Game>
)

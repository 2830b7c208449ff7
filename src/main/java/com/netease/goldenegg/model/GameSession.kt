package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a Gold Egg game session.
 */

@JsonClass(generateAdapter = true)
data class GameSession(
    /**
     * ID of the session entity.
     */
    @Json(name = "entity_id")
    val entityId: String? = null,

    /**
     * Status of the session.
     */
    @Json(name = "status")
    val status: String? = null,

    /**
     * Total active days.
     */
    @Json(name = "total_active_days")
    val totalActiveDays: Int? = null,

    /**
     * Total active time today.
     */
    @Json(name = "total_active_time_today")
    val totalActiveTime: Long? = null,

    /**
     * Current red packet.
     */
    @Json(name = "current_red_packet")
    var currentRedPacket: RedPacket? = null,

    /**
     * Next red packet.
     */
    @Json(name = "next_red_packet")
    val nextRedPacket: RedPacket? = null,

    /**
     * ID of the game.
     */
    @Json(name = "game_id")
    val gameId: String? = null

)

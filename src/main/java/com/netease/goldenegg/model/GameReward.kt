package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a reward.
 */
@JsonClass(generateAdapter = true)
data class GameReward(
    /**
     * Coin reward.
     */
    @Json(name = "coin")
    val coin: Long?,
    /**
     * Cash reward.
     */
    @Json(name = "cash")
    val cash: Long?
)

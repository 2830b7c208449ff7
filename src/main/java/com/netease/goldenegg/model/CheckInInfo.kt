/*
 * Holds one check-in record decoded from JSON with snake_case keys. status and
 * lastContinuousCheckInTime are mutable, and cashReward alone is nullable, so the JSON may omit it
 * or send null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInInfo(
    @Json(name = "entity_id")
    val entityId: String,
    @Json(name = "status")
    var status: String,
    @Json(name = "continuous_checkin_days")
    val continuousCheckInDays: Int,
    @Json(name = "total_coin_reward")
    val totalCoinReward: Long,
    @Json(name = "extra_coin_reward")
    val extraCoinReward: Long,
    @Json(name = "cash_reward")
    val cashReward: Long?,
    @Json(name = "last_continuous_checkin_time")
    var lastContinuousCheckInTime: Long
)

/*
 * Holds a type string and a long value, plus an optional CheckInReward list read from the JSON key
 * CheckinRewards.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardConfig(
    @Json(name = "type") val type: String,
    @Json(name = "int_value") val intValue: Long,
    @Json(name = "CheckinRewards") var checkInRewards: List<CheckInReward>?
)

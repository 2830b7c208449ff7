/*
 * Holds one task box mapped to snake_case JSON keys: entity id, a reassignable status string, coin
 * and cash rewards, and two countdown values.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyTabTaskBoxInfo(
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "status") var status: String,
    @Json(name = "coin_reward") val coinReward: Long,
    @Json(name = "cash_reward") val cashReward: Long,
    @Json(name = "open_countdown") val openCountdown: Long,
    @Json(name = "total_countdown") val totalCountdown: Long
)

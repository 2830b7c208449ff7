/*
 * Carries a check-in's total and extra reward amounts, both of them required Long fields in JSON.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInReward(
    @Json(name = "total_reward")
    val totalReward: Long,
    @Json(name = "extra_reward")
    val extraReward: Long
)

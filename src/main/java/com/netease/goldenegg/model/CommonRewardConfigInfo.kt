/*
 * Wraps the required JSON list "reward" of RewardConfig entries.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonRewardConfigInfo(
    @Json(name = "reward")
    val reward: List<RewardConfig>
)

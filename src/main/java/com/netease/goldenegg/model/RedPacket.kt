/*
 * A red packet with an index, two countdowns and coin and cash rewards. Only openCountDown is a
 * var, so only it can change after decoding.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedPacket(
  @Json(name = "index")
  val index: Int,
  @Json(name = "total_countdown")
  val totalCountDown: Int,
  @Json(name = "open_countdown")
  var openCountDown: Int,
  @Json(name = "coin_reward")
  val coinReward: Int,
  @Json(name = "cash_reward")
  val cashReward: Int
)

/*
 * Request that names a user, a chosen withdraw option and an entity id, all as required strings,
 * read and written by Moshi's generated adapter.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestWithdrawOption(
  @Json(name = "entity_id")
  val entityId: String,
  @Json(name = "user_id")
  val userId: String,
  @Json(name = "withdraw_option_id")
  val withdrawOptionId: String
)

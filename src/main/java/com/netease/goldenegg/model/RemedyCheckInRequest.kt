/*
 * Request body that carries a single required status string.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemedyCheckInRequest(
  @Json(name = "status")
  val status: String
)

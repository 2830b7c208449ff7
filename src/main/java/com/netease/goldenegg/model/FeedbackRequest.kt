/*
 * Wraps a single required text field, serialized under the key content.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequest(
  @Json(name = "content")
  val content: String
)

/*
 * Carries four nullable strings defaulting to null; generateAdapter lets Moshi use the generated
 * LoginSourceJsonAdapter for its snake_case keys.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginSource(
  @Json(name = "code") val code: String? = null,
  @Json(name = "device_id") val deviceId: String? = null,
  @Json(name = "mac") val mac: String? = null,
  @Json(name = "sign") val sign: String? = null
)

/*
 * Holds one required device token, written under the JSON key device_token.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UmengContext(
    @Json(name = "device_token") val deviceToken: String
)

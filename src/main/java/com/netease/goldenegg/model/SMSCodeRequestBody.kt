/*
 * Carries one required mobile string, written under the JSON key mobile.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMSCodeRequestBody(
    @Json(name = "mobile") val mobile: String
)

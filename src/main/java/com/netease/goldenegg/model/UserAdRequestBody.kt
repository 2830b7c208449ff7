/*
 * Request body of two integers, sent to or read from JSON under the keys "type" and "value".
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAdRequestBody(@Json(name = "type")
                             val type: Int,
                             @Json(name = "value")
                             val value: Int)

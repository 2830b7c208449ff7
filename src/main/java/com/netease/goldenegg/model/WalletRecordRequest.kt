/*
 * Request body for wallet record queries; currency type, record types and the global flag are
 * required, while length and the time bounds default to null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletRecordRequest(
    @Json(name = "currency_type") val currencyType: String,
    @Json(name = "record_types") val recordTypes: List<String>,
    @Json(name = "is_include_global") val isGlobal: Boolean,
    @Json(name = "length") val length: Long? = null,
    @Json(name = "start_time") val startTime: Long? = null,
    @Json(name = "end_time") val endTime: Long? = null,
)

/*
 * Holds a cash amount, kept as a string under the JSON key cash.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalReward(
    @Json(name = "cash") val cash: String
)

/*
 * Holds a wallet's coin and cash amounts, both required when read from JSON.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletBalance(
    @Json(name = "coin")
    var coin: Long,

    @Json(name = "cash")
    var cash: Long,
)

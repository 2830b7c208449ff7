/*
 * One marquee entry: a user name and the withdrawn amount, read from delta.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawMarqueeInfo(
    @Json(name="user_name") val userName: String,
    @Json(name="delta") val withdrawNum: Long
)

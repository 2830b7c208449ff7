package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 最新用户提现信息
 */
@JsonClass(generateAdapter = true)
data class LatestUserWithdrawInfo(
    /**
     * 用户名称
     */
    @Json(name = "user_name") val userName: String,
    @Json(name = "delta") val delta: Long,
)

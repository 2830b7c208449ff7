package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property authCode 授权码
 * @property deviceId 设备唯一标识符
 */
@JsonClass(generateAdapter = true)
data class BindWeChatRequest(
    @Json(name = "code")
    val authCode: String,
    @Json(name = "devcie_id")
    val deviceId: String
)

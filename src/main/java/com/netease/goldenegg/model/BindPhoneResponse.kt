package com.netease.goldenegg.model

import com.squareup.moshi.Json

/**
 * code is 200 when the request was accepted.
 */
data class BindPhoneResponse(
    @Json(name = "code") val code: Int
)

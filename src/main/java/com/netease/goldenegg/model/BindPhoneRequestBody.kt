/*
 * Moshi request body sending the mobile number and code under those keys.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json

data class BindPhoneRequestBody(
    @Json(name = "mobile") val mobile: String,
    @Json(name = "code") val code: String
)

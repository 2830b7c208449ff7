/*
 * Holds a login session read from JSON with snake_case keys. Every property has a default, so a
 * missing key leaves text and nested objects null, both day counters zero and firstLogin false.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSession(
    @Json(name = "entity_id") val entityId: String? = null,
    @Json(name = "auth_token") val authToken: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "device_id") val deviceId: String? = null,
    @Json(name = "login_type") val loginType: String? = null,
    @Json(name = "login_source") val loginSource: LoginSource? = null,
    @Json(name = "umeng_context") val umengContext: UmengContext? = null,
    @Json(name = "continuous_login_days") val continuousLoginDays: Int = 0,
    @Json(name = "login_days") val loginDays: Int = 0,
    @Json(name = "first_login") val firstLogin: Boolean = false
)

/*
 * Models one client event as a JSON record whose Kotlin properties map to snake_case keys; only
 * extendData may be null, and it may hold any JSON value.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLog(
    @Json(name = "entity_id")
    val id: String,
    @Json(name = "event_name")
    val eventName: String,
    @Json(name = "extend_data")
    val extendData: Any?,
    @Json(name = "app_channel")
    val appChannel: String,
    @Json(name = "app_version")
    val appVersion: String,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "client_create_time")
    val clientCreateTime: Long
)

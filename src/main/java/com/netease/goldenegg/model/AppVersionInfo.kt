package com.netease.goldenegg.model

import com.squareup.moshi.Json

/**
 * The "android" payload of app-version. Versions are dot-separated strings.
 */
data class AppVersionInfo(
    @Json(name = "latest") val latestVersion: String,
    @Json(name = "upgrade_required_if_le") val minVersion: String,
    @Json(name = "upgrade_tip") val content: String,
    @Json(name = "url") val url: String
)

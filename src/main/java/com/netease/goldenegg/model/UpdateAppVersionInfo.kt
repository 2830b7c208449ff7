/*
 * Wraps the AppVersionInfo that Moshi maps from the JSON key "android".
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAppVersionInfo(@Json(name = "android")
                                val android: AppVersionInfo)

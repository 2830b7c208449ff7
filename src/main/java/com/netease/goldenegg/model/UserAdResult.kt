/*
 * Response model pairing a string entity id with a boolean "ret" flag, both required in the JSON.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAdResult(@Json(name = "entity_id")
                        val entity_id: String,
                        @Json(name = "ret")
                        val ret: Boolean)

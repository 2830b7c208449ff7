/*
 * User profile mapped from JSON, where avatar reads the "avatar_image_url" key and only mobile may
 * be null or absent. Serializable allows Java serialization of the object.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserInfo(@Json(name = "entity_id")
                    val entityId: String,
                    @Json(name = "nickname")
                    val nickname: String,
                    @Json(name = "avatar_image_url")
                    val avatar: String,
                    @Json(name = "create_time")
                    val createTime: Long,
                    @Json(name = "mobile")
                    var mobile: String?) : Serializable

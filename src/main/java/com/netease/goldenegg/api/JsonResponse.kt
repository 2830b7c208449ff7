package com.netease.goldenegg.api

import com.squareup.moshi.Json

/**
 * The API envelope: a single result comes in entity, a list in entities.
 */
data class JsonResponse<T>(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String? = null,
    @Json(name = "entity") val entity: T? = null,
    @Json(name = "entities") val entities: T? = null
)

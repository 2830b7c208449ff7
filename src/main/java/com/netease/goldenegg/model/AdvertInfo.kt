/*
 * Moshi model holding an advert's provider type and entity id. Either may be null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json

data class AdvertInfo(
    @Json(name = "provider_type") val providerType: String?,
    @Json(name = "entity_id") val entityId: String?
)

/*
 * Describes one wallet change read from JSON: the user, the delta amount in a named currency type,
 * a create time, and the record type. record_dynamic_object is the only field that can be null.
 */
package com.netease.goldenegg.model

import com.netease.goldenegg.ui.withdraw.WalletRecordType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletRecordEntity(
    @Json(name = "entity_id")
    val entityId: String,

    @Json(name = "user_id")
    val userId: String,

    @Json(name = "delta")
    val delta: Long,

    @Json(name = "currency_type")
    val currencyType: String,

    @Json(name = "create_time")
    val createTime: Long,

    @Json(name = "record_type")
    val recordType: WalletRecordType,

    @Json(name = "record_dynamic_object")
    val recordDynamicObject: RecordDynamicObject?
)

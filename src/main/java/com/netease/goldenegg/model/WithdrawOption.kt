/*
 * A withdrawal option with its cash amount, quota, required consecutive login days and daily play
 * time; DailyPlayTime and Tip use capitalized JSON keys, and tip may be null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawOption(
    @Json(name="entity_id") val entityId: String,
    @Json(name="withdraw_cash_amount") val withdrawCashAmount: Long,
    @Json(name="quota") var quota: Long,
    @Json(name="require_continuous_login_days") val requireContinuousLoginDays: Int,
    @Json(name="DailyPlayTime") val dailyPlayTime: Int,
    @Json(name="Tip") val tip: String?,
)

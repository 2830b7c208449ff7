package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 用户奖励任务数据
 */
@JsonClass(generateAdapter = true)
data class MyTabUserTask(
    @Json(name = "award") val award: Long,
    @Json(name = "status") var status: Int,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "init_quota") val initQuota: Long,
    @Json(name = "quota") val quota: Int,
    @Json(name = "task_type") val taskType: Int,
    @Json(name = "user_id") val userId: String,
    @Json(name = "open_countdown") val openCountdown: Long
)

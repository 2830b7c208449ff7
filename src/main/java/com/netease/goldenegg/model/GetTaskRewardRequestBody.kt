package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 领取任务奖励请求体
 */
@JsonClass(generateAdapter = true)
data class GetTaskRewardRequestBody(
  @Json(name = "task_type") val taskType: Int
)

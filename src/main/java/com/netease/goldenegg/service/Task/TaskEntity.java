/*
 * Gson-mapped user task, as returned by the task list call.
 */
package com.netease.goldenegg.service.Task;

import com.google.gson.annotations.SerializedName;

public class TaskEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("user_id")
    public String userId;

    /**
     * The task_type key is read into a field named currencyType, whose type is TaskTypeEnum, not a
     * currency.
     */
    @SerializedName("task_type")
    public TaskTypeEnum currencyType;

    @SerializedName("open_countdown")
    public int openCountdown;

    @SerializedName("init_quota")
    public int initQuota;

    @SerializedName("quota")
    public int quota;

    @SerializedName("award")
    public int award;

    @SerializedName("status")
    public TaskStatusEnum status;
}

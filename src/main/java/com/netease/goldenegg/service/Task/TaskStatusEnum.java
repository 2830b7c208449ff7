/*
 * Task states, each with an int code held in its public value field.
 */
package com.netease.goldenegg.service.Task;

public enum TaskStatusEnum {
    Initial(0),

    // 有奖励可领取状态
    Rewardable(1),

    Rewarded(2)
    ;

    public int value;

    private TaskStatusEnum(int value) {
        this.value = value;
    }
}

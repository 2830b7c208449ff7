/*
 * Each task type carries an int code in value. The codes skip 6, 8 and 9, so ordinal() does not
 * match value.
 */
package com.netease.goldenegg.service.Task;

// 任务类型枚举
public enum TaskTypeEnum {
    AllowPush(1),
    FirstRoundGamePlay(2),
    DailyWatchAd(3),
    WatchCheckInAd(4),
    ReplenishCheckIn(5),
    WatchBoxAd(7),

    WithdrawOptionNone(10),
    WithdrawOptionWatchAd(11),
    WithdrawOptionContinuousPlay(12);

    public int value;

    private TaskTypeEnum(int value) {
        this.value = value;
    }
}

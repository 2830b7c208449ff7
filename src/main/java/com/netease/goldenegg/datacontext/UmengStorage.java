/*
 * Limits the task-page unique-visitor event to one send per day and carries the push device token.
 * The last send time is kept in memory and in KeyValueStorage, so init restores it after a
 * restart. If nothing is stored, lastVisitTime stays null and the next tryRecordPersonalPagePV
 * sends.
 */
package com.netease.goldenegg.datacontext;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.constant.EventName;
import com.netease.goldenegg.storage.KeyValueStorage;
import com.netease.goldenegg.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class UmengStorage {

    private final String personalPagePVTimeKey = "personal-page-pv";

    private Calendar lastVisitTime;

    /**
     * UserSessionStorage.login reads the token from this key when deviceToken is still empty.
     */
    public static final String DeviceTokenStorageKey = "device-token";
    //设备token
    public String deviceToken = "";

    public void init() {
        Long personalPagePVTime = KeyValueStorage.getInstance().getLong(personalPagePVTimeKey);
        if (personalPagePVTime == null) {
            return;
        }
        lastVisitTime = Calendar.getInstance();
        lastVisitTime.setTimeInMillis(personalPagePVTime);
    }

    public void tryRecordPersonalPagePV() {
        Calendar current = Calendar.getInstance();
        if (null != lastVisitTime && TimeUtil.isOnSameDay(lastVisitTime, current)) {
            return;
        }
        // Memory is updated before the async write, so repeat calls later the same day are skipped
        // even before the write completes.
        lastVisitTime = current;
        KeyValueStorage.getInstance().setValueAsync(personalPagePVTimeKey, current.getTimeInMillis());
        MobclickAgent.onEvent(GoldenEggApp.getMyApplication(), EventName.TaskUniqueVistorEvent);
    }
}

/*
 * Sends analytics events to EventLogService without waiting for a result. write fills an
 * EventLogEntity with the event name and extra data, plus the current user's id and first-login
 * flag when a session exists. It also adds the channel, a fixed app version, the device id and the
 * client time. writeByUniqueDevice first checks a per-device record kept as JSON in
 * KeyValueStorage, and writes only the first time a key is seen on the device.
 */
package com.netease.goldenegg.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.UserSessionEntity;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.service.EventLog.EventLogEntity;
import com.netease.goldenegg.service.EventLog.EventLogService;
import com.netease.goldenegg.storage.CommonInfoStore;
import com.netease.goldenegg.storage.KeyValueStorage;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EventLogUtil {
    private static final String TAG = EventLogUtil.class.getName();

    private static UniqueDeviceEventLogStorage storage = new UniqueDeviceEventLogStorage();

    public static void write(String eventName) {
        write(eventName, null);
    }

    public static void write(String eventName, Map<String, Object> extendData) {
        EventLogEntity logEntity = new EventLogEntity();
        logEntity.eventName = eventName;
        logEntity.extendData = extendData;
        // A null or empty map is replaced by a new HashMap; a non-empty caller map is used as is,
        // so the user fields below are put into the caller's own map.
        if (logEntity.extendData == null || logEntity.extendData.size() == 0) {
            logEntity.extendData = new HashMap<>();
        }
        // When no session is returned, the event is sent without user_id and is_new_registered.
        UserSessionEntity userSessionEntity = DataContext.getUserSessionStorage().getGlobalUserSession(false);
        if (userSessionEntity != null) {
            logEntity.extendData.put("user_id", userSessionEntity.userId);
            logEntity.extendData.put("is_new_registered", userSessionEntity.isFirstLogin);
        }
        logEntity.appChannel = CommonInfoStore.appChanelName;
        logEntity.appVersion = "1.2.3";
        logEntity.deviceId = DeviceUtil.getDeviceId();
        logEntity.clientCreateTime = new Date().getTime();
        doWrite(logEntity);
    }

    public static void writeByUniqueDevice(String eventName) {
        writeByUniqueDevice(eventName, null);
    }

    public static void writeByUniqueDevice(String eventName, Map<String, Object> extendData) {
        // The four listed names share the first name as their record key, so only whichever of
        // them fires first on a device is sent; later ones of any of the four are dropped.
        if ("user_setting_wechat_login_unique_click".equals(eventName)
                || "withdraw_wechat_login_unique_click".equals(eventName)
                || "invitation_wechat_login_unique_click".equals(eventName)
                || "invitation_code_wechat_login_unique_click".equals(eventName)) {
            // 这几个绑定微信的点击事件共用同一条设备唯一性记录
            if (storage.recordIfUnique("user_setting_wechat_login_unique_click")) {
                write(eventName, extendData);
            }
        } else if (storage.recordIfUnique(eventName)) {
            write(eventName, extendData);
        }
    }

    private static void doWrite(EventLogEntity logEntity) {
        // The subscription is not kept, so a request cannot be cancelled; failures are only logged
        // and printed.
        EventLogService.httpPost(logEntity).subscribe(new Consumer<EventLogEntity>() {
            @Override
            public void accept(EventLogEntity logEntity) {
                Log.d(TAG, "write event log success: " + new Gson().toJson(logEntity));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "write event log error, " + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Lazily loaded set of recorded keys, stored as a map from each key to itself; once loaded,
     * the in-memory map is what counts, and each new key triggers an async save of the whole map.
     */
    static class UniqueDeviceEventLogStorage {
        private Map<String, String> map;

        boolean recordIfUnique(String key) {
            initMapIfNeeded();
            // A key already present returns false, while a new key is added and saved before
            // returning true; the first call with "a" is true and the second false.
            if (map.get(key) == null) {
                map.put(key, key);
                updateStorageAsync();
                return true;
            }
            return false;
        }

        private void initMapIfNeeded() {
            if (map != null) {
                return;
            }
            String json = KeyValueStorage.getInstance().getString(StorageKeyEventLog);
            if (TextUtils.isEmpty(json)) {
                map = new HashMap<>();
            } else {
                // Gson restores the JSON object as a raw HashMap; only the presence of keys is
                // checked, so the value types do not matter.
                map = new Gson().fromJson(json, HashMap.class);
            }
            Log.d(TAG, "UniqueDeviceEventLogStorage map=" + map);
        }

        private void updateStorageAsync() {
            String json = new Gson().toJson(map);
            KeyValueStorage.getInstance().setValueAsync(StorageKeyEventLog, json);
            Log.d(TAG, "UniqueDeviceEventLogStorage after updateStorageAsync, map=" + map);
        }
    }

    /**
     * Key under which the JSON map of recorded event names is saved.
     */
    private static final String StorageKeyEventLog = "event-log";
}

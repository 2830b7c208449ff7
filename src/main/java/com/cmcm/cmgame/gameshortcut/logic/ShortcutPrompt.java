/*
 * Decides whether to show the shortcut prompt dialog for one game inside a host activity, then
 * shows it. The expected order is recordTrigger, which timestamps the trigger and loads the saved
 * record and the support flag on a background thread. Next comes shouldShow, which checks those
 * flags, the cloud refresh interval and the game's ShortcutInfo, and caches that info. Last is
 * show, which displays the cached info and saves a record so the prompt counts as shown later.
 */
package com.cmcm.cmgame.gameshortcut.logic;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.bean.ShortcutInfo;
import com.cmcm.cmgame.gameshortcut.bean.ShortcutRecord;
import com.cmcm.cmgame.gameshortcut.dialog.ShortcutDialog;
import com.cmcm.cmgame.utils.ThreadUtils;

// 快捷方式入口弹窗逻辑
public class ShortcutPrompt {
    private Activity activity; // 宿主
    private String gameId; // 游戏ID
    private ShortcutInfo pendingRecord; // 待显示数据
    private ShortcutDialog dialogHolder; // 显示弹窗
    private long lastTriggerTime; // 上次快捷方式入口触发时间
    private boolean shownOnce; // 是否已有显示记录
    public boolean shortcutSupported; // 是否支持快捷方式

    public ShortcutPrompt(@NonNull Activity activity, @NonNull String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    // 保存入口显示记录
    private void saveRecordAsync() {
        ThreadUtils.post(new ThreadUtils.NamedRunnable("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                ShortcutRecordStore.getInstance().saveRecord(gameId);
            }
        });
    }

    /**
     * 获取快捷方式信息
     */
    private ShortcutInfo findShortcutInfo() {
        return ShortcutConfig.getInstance().getShortcutInfo(gameId);
    }

    /**
     * 获取显示记录
     */
    @WorkerThread
    private ShortcutRecord queryRecord() {
        return ShortcutRecordStore.getInstance().getRecord(gameId);
    }

    /**
     * 从云控中获取配置的刷新间隔
     *
     * @return 单位: ms
     */
    private long getIntervalMillis() {
        return ShortcutConfig.getInstance().getRefreshIntervalMillis();
    }


    /**
     * 隐藏弹窗
     */
    public void dismissDialog() {
        if (dialogHolder != null && dialogHolder.isShowing()) {
            dialogHolder.dismiss();
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (pendingRecord == null) {
            return;
        }
        showDialog(pendingRecord);
        // Setting shownOnce at once blocks a second show in this session. The saved record carries
        // that over to later recordTrigger calls.
        shownOnce = true;
        saveRecordAsync();
    }

    /**
     * 判断快捷方式入口是否应该展示
     *
     * @return true 显示 false 不显示
     */
    public boolean shouldShow() {
        // Zero means recordTrigger has not run yet.
        if (lastTriggerTime <= 0) return false;

        if (!shortcutSupported) return false;

        if (shownOnce) return false;

        long interval = getIntervalMillis();
        // Example: with an interval of 60000 ms, this returns false until more than 60000 ms have
        // passed since recordTrigger. With the interval unset (0), any positive elapsed time
        // passes.
        if (System.currentTimeMillis() - lastTriggerTime <= interval) return false;

        // Stored for show(), which does nothing if this ends up null.
        pendingRecord = findShortcutInfo();
        if (!isRecordEnabled(pendingRecord)) return false;

        // Goes ahead only when ShortcutStatus reports that the id was not yet prompted.
        return !isShortcutMissing(pendingRecord);
    }

    public void recordTrigger() {
        lastTriggerTime = System.currentTimeMillis();

        ThreadUtils.post(new ThreadUtils.NamedRunnable("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                ShortcutRecord record = queryRecord();
                // Both flags are filled in asynchronously. A shouldShow call made before this task
                // runs still sees shortcutSupported as false and returns false.
                shownOnce = record != null;
                shortcutSupported = hasShortcut(activity);
            }
        });
    }

    /**
     * 是否支持快捷方式
     */
    public boolean hasShortcut(Context context) {
        if (context == null) {
            return false;
        }
        return com.cmcm.cmgame.gameshortcut.helper.ShortcutSupport.isSupported(context);
    }

    private void showDialog(ShortcutInfo info) {
        // The dialog is created once and reused for later shows.
        if (dialogHolder == null) {
            dialogHolder = new ShortcutDialog(activity);
        }
        dialogHolder.showInfo(info);
    }

    private boolean isRecordEnabled(ShortcutInfo info) {
        return info != null && info.isEnabled();
    }

    public boolean isShortcutMissing(ShortcutInfo info) {
        return new ShortcutStatus().wasPrompted(info.getId());
    }
}

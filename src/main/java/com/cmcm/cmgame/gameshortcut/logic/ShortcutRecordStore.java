/*
 * Saves and reads the per-game record showing that the shortcut prompt was displayed, using a
 * ShortcutDatabase opened with the context from ActivityHolder. Both methods are meant for worker
 * threads, which is why ShortcutPrompt posts them through ThreadUtils.
 */
package com.cmcm.cmgame.gameshortcut.logic;

import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.bean.ShortcutRecord;
import com.cmcm.cmgame.gameshortcut.db.ShortcutDatabase;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.Factory;

public class ShortcutRecordStore {
    private static final Factory<ShortcutRecordStore> factory = new Factory<ShortcutRecordStore>() {
        @Override
        public ShortcutRecordStore create() {
            return new ShortcutRecordStore();
        }
    };

    private final ShortcutDatabase database;

    private ShortcutRecordStore() {
        database = new ShortcutDatabase(ActivityHolder.getContext());
    }

    public static ShortcutRecordStore getInstance() {
        return factory.get();
    }

    @WorkerThread
    public void saveRecord(String gameId) {
        // Stamps the record with the current wall-clock time in milliseconds.
        ShortcutRecord record = new ShortcutRecord(gameId, System.currentTimeMillis(), 1);
        database.saveRecord(record);
    }

    @WorkerThread
    public ShortcutRecord getRecord(String gameId) {
        return database.getRecord(gameId);
    }
}

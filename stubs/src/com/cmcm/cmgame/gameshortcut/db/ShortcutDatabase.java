// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the shortcut records, in SQLite; saving a game's record again adds to its count.
package com.cmcm.cmgame.gameshortcut.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.cmgame.gameshortcut.bean.ShortcutRecord;

public class ShortcutDatabase extends SQLiteOpenHelper {
    public ShortcutDatabase(Context context) { super(context, "cmgame_shortcut.db", null, 1); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE record (game_id TEXT PRIMARY KEY, time INTEGER NOT NULL, count INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public void saveRecord(ShortcutRecord record) {
        getWritableDatabase().execSQL("INSERT INTO record (game_id, time, count) VALUES (?, ?, ?) "
                        + "ON CONFLICT(game_id) DO UPDATE SET time = excluded.time, count = count + excluded.count",
                new Object[] {record.getGameId(), record.getTime(), record.getCount()});
    }

    public ShortcutRecord getRecord(String gameId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT time, count FROM record WHERE game_id = ?", new String[] {gameId})) {
            return c.moveToFirst() ? new ShortcutRecord(gameId, c.getLong(0), c.getInt(1)) : null;
        }
    }
}

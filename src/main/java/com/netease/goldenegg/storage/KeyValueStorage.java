/*
 * Wraps one private SharedPreferences file, named golden-egg, behind a single shared instance.
 * init must run with a Context before any getter or setter, since storage stays null until then;
 * later init calls are ignored. Getters return null for a missing key, so absence differs from a
 * stored default, except in getBoolean. Async setters queue the write with apply, while sync
 * setters commit and report success.
 */
package com.netease.goldenegg.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class KeyValueStorage {
    private static KeyValueStorage instance = new KeyValueStorage();

    public static KeyValueStorage getInstance() {
        return instance;
    }

    private SharedPreferences storage = null;

    public void init(Context context) {
        if (storage != null) {
            return;
        }
        storage = context.getSharedPreferences("golden-egg", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        if (!storage.contains(key)) {
            return null;
        }
        return storage.getString(key, "");
    }

    public Set<String> getStringSet(String key) {
        if (!storage.contains(key)) {
            return null;
        }
        return storage.getStringSet(key, new HashSet<>());
    }

    public Integer getInteger(String key) {
        if (!storage.contains(key)) {
            return null;
        }
        // For example, a key that was never set returns null, while a stored 0 returns 0.
        return storage.getInt(key, 0);
    }

    public Long getLong(String key) {
        if (!storage.contains(key)) {
            return null;
        }
        return storage.getLong(key, 0);
    }

    /**
     * Unlike the other getters, a missing key yields false here, so an absent key and a stored
     * false look the same.
     */
    public boolean getBoolean(String key) {
        return storage.getBoolean(key, false);
    }

    public void setValueAsync(String key, String value) {
        storage.edit().putString(key, value).apply();
    }

    public boolean setValueSync(String key, String value) {
        return storage.edit().putString(key, value).commit();
    }

    public void setValueAsync(String key, long value) {
        storage.edit().putLong(key, value).apply();
    }

    /**
     * Passing null throws a NullPointerException when the value is unboxed for putBoolean.
     */
    public void setValueAsync(String key, Boolean value) {
        storage.edit().putBoolean(key, value).apply();
    }

    public void setValueAsync(String key, Set<String> values) {
        storage.edit().putStringSet(key, values).apply();
    }

    public boolean setValueSync(String key, Set<String> values) {
        return storage.edit().putStringSet(key, values).commit();
    }

    public void deleteKeyAsync(String key) {
        storage.edit().remove(key).apply();
    }
}

/*
 * Caches the user state in memory and persists it as Gson JSON under one KeyValueStorage key.
 * getUserState reads storage only while the cache is empty, and patchUserState replaces the whole
 * stored state.
 */
package com.netease.goldenegg.datacontext;

import com.google.gson.Gson;
import com.netease.goldenegg.combee.entity.hierarchy.userState.UserStateEntity;
import com.netease.goldenegg.storage.KeyValueStorage;

public class UserStateStorage {

    private final static String userStateKey = "user-state-key";

    private UserStateEntity cache;

    public UserStateEntity getUserState() {
        if (cache == null) {
            String json = KeyValueStorage.getInstance().getString(userStateKey);
            // With nothing stored, a fresh entity is returned without caching it. Each call then
            // reads storage again, and edits to that entity are lost unless they are passed to
            // patchUserState.
            if (json == null) {
                return new UserStateEntity();
            }

            cache = new Gson().fromJson(json, UserStateEntity.class);
        }

        return cache;
    }


    public void patchUserState(UserStateEntity userStateEntity) {
        String json = new Gson().toJson(userStateEntity);
        KeyValueStorage.getInstance().setValueAsync(userStateKey, json);
        this.cache = userStateEntity;
    }
}

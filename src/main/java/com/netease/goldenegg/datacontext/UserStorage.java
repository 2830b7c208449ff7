/*
 * Fetches user profiles from UserService and keeps them in an in-memory map. getSync always blocks
 * on the network and stores the result keyed by the response's entityId. getCache serves from the
 * map and falls back to getSync on a miss.
 */
package com.netease.goldenegg.datacontext;

import android.util.Log;

import com.netease.goldenegg.combee.entity.hierarchy.user.UserEntity;
import com.netease.goldenegg.service.User.UserService;

import java.util.HashMap;
import java.util.Map;

public class UserStorage {

    private static final String TAG = UserStorage.class.getName();

    private Map<String, UserEntity> userMap = new HashMap<>();

    public UserEntity getSync(String userId) {
        try {

            com.netease.goldenegg.service.User.UserEntity resp = UserService.httpGet(userId).blockingFirst();

            UserEntity user = new UserEntity();
            user.entityId = resp.entityId;
            user.nickname = resp.nickname;
            user.avatarImageUrl = resp.avatarImageUrl;
            user.createTime = resp.createTime;
            user.mobile = resp.mobile;

            // A later getSync for the same user overwrites this entry, which refreshes the cache.
            userMap.put(user.entityId, user);

            return user;

        } catch (Exception e) {
            // Errors yield null and nothing is stored, so the next getCache for that id tries the
            // network again.
            Log.e(TAG, "get user error " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public UserEntity getCache(String userId) {
        UserEntity user = userMap.get(userId);
        if (null == user) {
            user = getSync(userId);
        }
        return user;
    }
}

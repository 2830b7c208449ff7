/*
 * Reads a user by id from user/{id}, and patches a user, both through GoldenEggHttp and both
 * returning Observables.
 */
package com.netease.goldenegg.service.User;

import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

public class UserService {
    private static final String entityUrl="user";

    public static Observable<UserEntity> httpGet(String entityId) {
        String url = String.format("%s/%s", entityUrl, entityId);
        return GoldenEggHttp.getInstance().getOne(UserEntity.class, url);
    }

    public static Observable<UserEntity> httpPatch(UserEntity entity) {
        // The patch goes to the bare user path; entity.entityId is not added to the URL.
        return GoldenEggHttp.getInstance().update(UserEntity.class, entityUrl, entity);
    }
}

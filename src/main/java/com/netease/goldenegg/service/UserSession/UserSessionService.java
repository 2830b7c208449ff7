/*
 * Creates a user session by posting a UserSessionEntity to user-session through GoldenEggHttp, and
 * returns the response entity as an Observable.
 */
package com.netease.goldenegg.service.UserSession;

import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

public class UserSessionService {
    private static final String entityUrl="user-session";

    public static Observable<UserSessionEntity> httpPost(UserSessionEntity entity) {
        return GoldenEggHttp.getInstance().create(UserSessionEntity.class, entityUrl, entity);
    }
}

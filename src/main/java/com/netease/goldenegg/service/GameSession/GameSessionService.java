/*
 * Creates, reads and patches the current user's game sessions over HTTP. Each URL is built on
 * demand by inserting the user id of the global user session from DataContext into the template,
 * so a user session must be stored before any call. The single-item methods then append the entity
 * id. Each method hands off to GoldenEggHttp and returns its Observable.
 */
package com.netease.goldenegg.service.GameSession;

import android.util.Log;

import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.http.GoldenEggHttp;

import io.reactivex.Observable;

import java.text.MessageFormat;

public class GameSessionService {

    /**
     * MessageFormat fills the {0} placeholder with the user id.
     */
    private static final String entityUrl="/user/{0}/game-session";

    private static final String TAG = GameSessionService.class.getName();

    private static String getEntityUrl() {
        return MessageFormat.format(entityUrl, DataContext.getUserSessionStorage().getGlobalUserSession().userId);
    }

    /**
     * For example, user id "u1" and entity id "s9" give /user/u1/game-session/s9.
     */
    private static String getEntityUrl(String entityId) {
        String url = MessageFormat.format(entityUrl, DataContext.getUserSessionStorage().getGlobalUserSession().userId);
        return url + "/" + entityId;
    }

    public static Observable<GameSessionEntity> httpGet(String entityId) {
        String url = getEntityUrl(entityId);
        return GoldenEggHttp.getInstance().getOne(GameSessionEntity.class, url);
    }

    public static Observable<GameSessionEntity> httpPost(GameSessionEntity entity) {
        Log.d(TAG, String.format("create game session"));
        String url = getEntityUrl();
        return GoldenEggHttp.getInstance().create(GameSessionEntity.class, url, entity);
    }

    public static Observable<GameSessionEntity> httpPatch(GameSessionEntity entity) {
        Log.d(TAG, String.format("patch game session, id=[%s] status=[%s]", entity.entityId, entity.status));
        // The URL comes from the entity's own id, so entityId must be set before patching.
        String url = getEntityUrl(entity.entityId);
        return GoldenEggHttp.getInstance().update(GameSessionEntity.class, url, entity);
    }
}

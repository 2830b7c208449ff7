/*
 * Keeps the current game session as one cached CombeeGameSession and syncs it with the server
 * through GameSessionService. A session is created with a POST when none is cached, and afterwards
 * it is patched by its cached entityId. Every successful response replaces the cache through
 * updateCache. The Sync and create paths block the caller on blockingFirst until the request
 * finishes. UserSessionStorage.logout calls clear, so the next createOrUpdateGameSession posts a
 * new session.
 */
package com.netease.goldenegg.datacontext;

import android.util.Log;

import com.netease.goldenegg.combee.entity.hierarchy.gameSession.CombeeGameSession;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.GameSessionStatusEnum;
import com.netease.goldenegg.service.GameSession.GameSessionEntity;
import com.netease.goldenegg.service.GameSession.GameSessionService;

import io.reactivex.functions.Consumer;

/**
 * 管理gameSession缓存和请求
 */
public class GameSessionStorage {

    /**
     * Null until the first successful create, and reset by clear. While it is null, both update
     * methods return early without sending anything.
     */
    private CombeeGameSession cache;

    /**
     * Posts a Running session for gameId and blocks for the response. Any exception, including a
     * failed request, is logged and yields null, leaving the cache unchanged.
     */
    public CombeeGameSession createGameSession(String gameId) {
        try {
            GameSessionEntity gameSessionRequestBody = new GameSessionEntity();
            gameSessionRequestBody.gameId = gameId;
            gameSessionRequestBody.status = GameSessionStatusEnum.Running;

            GameSessionEntity response = GameSessionService.httpPost(gameSessionRequestBody).blockingFirst();

            updateCache(response);

            return cache;

        } catch (Exception e) {
            Log.e("GameSessionStorage", "create game session error " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public CombeeGameSession updateGameSessionSync(String gameId, GameSessionStatusEnum status) {
        // Patching needs the cached entityId, so without a session there is nothing to update.
        if (cache == null) {
            return null;
        }

        try {
            GameSessionEntity gameSessionRequestBody = new GameSessionEntity();
            gameSessionRequestBody.entityId = cache.entityId;
            gameSessionRequestBody.gameId = gameId;
            gameSessionRequestBody.status = status;
            GameSessionEntity response = GameSessionService.httpPatch(gameSessionRequestBody).blockingFirst();

            updateCache(response);

            return cache;

        } catch (Exception e) {
            Log.e("GameSessionStorage", String.format("update game session for game %s error %s", gameId, e.getMessage()));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the PATCH without blocking; both callbacks are optional and may be null. If no session
     * is cached, it returns without calling either callback.
     */
    public void updateGameSessionAsync(String gameId, GameSessionStatusEnum status, Consumer<GameSessionEntity> success, Consumer<Throwable> failed) {
        if (cache == null) {
            return;
        }

        Consumer<GameSessionEntity> sc = new Consumer<GameSessionEntity>() {
            @Override
            public void accept(GameSessionEntity gameSessionResp) throws Exception {
                // The caller's success handler runs before the cache is replaced, so
                // getGameSession read inside it still returns the previous session.
                if (null != success) {
                    success.accept(gameSessionResp);
                }

                //update cache
                updateCache(gameSessionResp);
            }
        };
        Consumer<Throwable> fc = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null != failed) {
                    failed.accept(throwable);
                }
            }
        };

        GameSessionEntity gameSessionRequestBody = new GameSessionEntity();
        gameSessionRequestBody.entityId = cache.entityId;
        gameSessionRequestBody.gameId = gameId;
        gameSessionRequestBody.status = status;
        GameSessionService.httpPatch(gameSessionRequestBody).subscribe(sc, fc);

    }

    /**
     * The first call creates the session. Later calls, even with a different gameId, patch the
     * same entityId back to Running.
     */
    public CombeeGameSession createOrUpdateGameSession(String gameId) {
        if (cache == null) {
            return createGameSession(gameId);
        } else {
            return updateGameSessionSync(gameId, GameSessionStatusEnum.Running);
        }
    }

    public CombeeGameSession getGameSession() {
        return cache;
    }

    public void clear() {
        cache = null;
    }


    /**
     * Builds a new object instead of mutating the old one, so a reference already returned by
     * getGameSession keeps its earlier values.
     */
    private void updateCache(GameSessionEntity gameSessionEntity) {
        CombeeGameSession gameSession = new CombeeGameSession();
        gameSession.entityId = gameSessionEntity.entityId;
        gameSession.gameId = gameSessionEntity.gameId;
        gameSession.status = gameSessionEntity.status;
        gameSession.currentRedPacket = gameSessionEntity.currentRedPacket;
        gameSession.nextRedPacket = gameSessionEntity.nextRedPacket;
        cache = gameSession;
    }
}

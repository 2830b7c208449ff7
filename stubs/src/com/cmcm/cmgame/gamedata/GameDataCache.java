// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the games met in layout and game-info responses, by id; query asks the server for the ones not held.
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.cube.CubeDataLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameDataCache {
    private static final Map<String, GameInfo> GAMES = new ConcurrentHashMap<>();

    private GameDataCache() {}

    public interface GameInfoCallback {
        void onResult(List<GameInfo> games);
    }

    public static void cache(List<GameInfoWrapper> wrappers) {
        if (wrappers == null) return;
        for (GameInfoWrapper wrapper : wrappers) {
            GameInfo info = wrapper.getInfo();
            if (info != null && info.getGameId() != null) GAMES.put(info.getGameId(), info);
        }
    }

    public static GameInfo getGameInfo(String gameId) { return gameId == null ? null : GAMES.get(gameId); }

    /** The games of the ids, in order, on the main thread; when any is not held, all are asked from the server. */
    public static void query(List<String> gameIds, final GameInfoCallback callback) {
        final List<GameInfo> held = new ArrayList<>();
        for (String id : gameIds) {
            GameInfo info = getGameInfo(id);
            if (info != null) held.add(info.clone());
        }
        if (held.size() == gameIds.size()) {
            deliver(callback, held);
            return;
        }
        CubeDataLoader.requestGameInfo(gameIds, new CubeDataLoader.GameInfoCallback() {
            @Override
            public void onLoaded(List<GameInfo> list) { deliver(callback, list); }

            @Override
            public void onFailed() { deliver(callback, held); }
        });
    }

    private static void deliver(final GameInfoCallback callback, final List<GameInfo> games) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() { callback.onResult(games); }
        });
    }
}

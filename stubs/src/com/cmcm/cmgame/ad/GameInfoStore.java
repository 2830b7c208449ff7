// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: looks a game up; the same store as GameDataCache.
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public final class GameInfoStore {
    private GameInfoStore() {}

    public static GameInfo getGameInfo(String gameId) { return GameDataCache.getGameInfo(gameId); }
}

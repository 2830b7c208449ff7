// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: starts a game through CmGameSdk.
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;

public final class GameLauncher {
    private GameLauncher() {}

    public static void startGame(GameInfo game, GameReporter.ReportParams params) {
        CmGameSdk.startH5Game(game.getGameId());
    }
}

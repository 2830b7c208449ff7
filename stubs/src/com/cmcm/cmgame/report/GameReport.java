// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a game event report (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public class GameReport {
    private String gameName;
    private int action;

    public GameReport setGameName(String gameName) { this.gameName = gameName; return this; }
    public GameReport setAction(int action) { this.action = action; return this; }

    public void report() {
        Log.i("gamesdk_report", "game action=" + action + " game=" + gameName);
    }
}

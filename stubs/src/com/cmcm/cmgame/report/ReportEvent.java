// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a game event report (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public class ReportEvent {
    private String gameId;
    private int eventType;

    public ReportEvent setGameId(String gameId) { this.gameId = gameId; return this; }
    public ReportEvent setEventType(int eventType) { this.eventType = eventType; return this; }

    public void report() {
        Log.i("gamesdk_report", "event " + eventType + " game=" + gameId);
    }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: reports the showing and clicking of games in a list (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

import java.util.List;

public final class GameReporter {
    private static final GameReporter INSTANCE = new GameReporter();

    public static GameReporter getInstance() { return INSTANCE; }

    public void reportClick(String gameId, String query, List<String> tags, String page, String groupName, String style, int section, int position) {
        log("click", gameId, query, tags, page, groupName, style, section, position);
    }

    public void reportShow(String gameId, String query, List<String> tags, String page, String groupName, String style, int section, int position) {
        log("show", gameId, query, tags, page, groupName, style, section, position);
    }

    private static void log(String what, String gameId, String query, List<String> tags, String page, String groupName, String style, int section, int position) {
        Log.i("gamesdk_report", what + " " + gameId + " query=" + query + " tags=" + tags + " page=" + page + " group=" + groupName
                + " style=" + style + " at " + section + "/" + position);
    }

    public static class ReportParams {
        public final String page, groupName, style;
        public final int section, position;

        public ReportParams(String page, String groupName, String style, int section, int position) {
            this.page = page; this.groupName = groupName; this.style = style; this.section = section; this.position = position;
        }
    }
}

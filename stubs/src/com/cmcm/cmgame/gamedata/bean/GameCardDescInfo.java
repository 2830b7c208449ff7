// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the paging state of a game card (read with Gson).
package com.cmcm.cmgame.gamedata.bean;

public class GameCardDescInfo {
    private String cursor;
    private Action action;

    public String getCursor() { return cursor; }
    public Action getAction() { return action; }

    public static class Action {
        private String rule;

        public String getRule() { return rule; }
    }
}

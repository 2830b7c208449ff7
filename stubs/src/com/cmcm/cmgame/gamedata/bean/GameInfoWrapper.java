// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: one game entry of a response (read with Gson).
package com.cmcm.cmgame.gamedata.bean;

public class GameInfoWrapper {
    private GameInfo info;

    public GameInfo getInfo() { return info; }
}

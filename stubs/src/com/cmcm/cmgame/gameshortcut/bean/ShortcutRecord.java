// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: when, and how often, the shortcut of a game was offered.
package com.cmcm.cmgame.gameshortcut.bean;

public class ShortcutRecord {
    private final String gameId;
    private final long time;
    private final int count;

    public ShortcutRecord(String gameId, long time, int count) {
        this.gameId = gameId;
        this.time = time;
        this.count = count;
    }

    public String getGameId() { return gameId; }
    public long getTime() { return time; }
    public int getCount() { return count; }
}

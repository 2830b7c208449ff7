// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a game of the server's lists (read with Gson).
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class GameInfo implements Cloneable {
    private String gameId, name, slogan, iconUrlSquare;
    private int showType;
    private List<String> typeTagList;
    private transient boolean needReportVisible = true;

    public String getGameId() { return gameId; }
    public String getName() { return name; }
    public String getSlogan() { return slogan; }
    public String getIconUrlSquare() { return iconUrlSquare; }
    public int getShowType() { return showType; }
    public List<String> getTypeTagList() { return typeTagList; }
    public boolean isNeedReportVisible() { return needReportVisible; }
    public void setNeedReportVisible(boolean needReportVisible) { this.needReportVisible = needReportVisible; }

    @Override
    public GameInfo clone() {
        try {
            return (GameInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

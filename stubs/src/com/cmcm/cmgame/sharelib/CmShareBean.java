// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: what a share report says.
package com.cmcm.cmgame.sharelib;

public class CmShareBean {
    private String gameId;
    private int action;
    private CmShare.SHARE_MEDIA media;

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public CmShare.SHARE_MEDIA getMedia() { return media; }
    public void setMedia(CmShare.SHARE_MEDIA media) { this.media = media; }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: one row of a cube layout (read with Gson).
package com.cmcm.cmgame.gamedata.bean;

public class CubeLayoutInfo {
    private String id, view;

    public String getId() { return id; }
    public String getView() { return view; }
}

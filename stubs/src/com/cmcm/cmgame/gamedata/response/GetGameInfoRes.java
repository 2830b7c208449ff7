// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a game-info response (read with Gson).
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;

import java.util.List;

public class GetGameInfoRes {
    private CommonRes respCommon;
    private List<GameInfoWrapper> data;
    private int orderVersion;

    public List<GameInfoWrapper> getData() { return data; }
    public int getOrderVersion() { return orderVersion; }
    public boolean isNotSuccessful() { return respCommon == null || respCommon.getRet() != 0; }
}

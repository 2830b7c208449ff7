// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the cube view types this build renders (card_game_list, flow_ad and card_recent_play rows).
package com.cmcm.cmgame.gamedata;

public final class CubeViewConfig {
    public static final String[] views = {"card_game_list", "flow_ad", "card_recent_play"};

    private CubeViewConfig() {}
}

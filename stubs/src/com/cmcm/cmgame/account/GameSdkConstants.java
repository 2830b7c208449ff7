// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the server base URL, taken from the app host the app configured (empty before init).
package com.cmcm.cmgame.account;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public final class GameSdkConstants {
    public static String baseUrl = host();

    private GameSdkConstants() {}

    private static String host() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info == null || info.getAppHost() == null ? "" : info.getAppHost();
    }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: receives the SDK's login-info code.
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String loginInfoCode);
}

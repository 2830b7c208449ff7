// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the host's hook that is asked for the VIP state.
package com.cmcm.cmgame.membership;

public interface IVipOutsideCallback {
    void requestVipState();
}

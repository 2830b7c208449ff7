// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: syncs the VIP state; with no membership service here, the cached state is handed back as it is.
package com.cmcm.cmgame.membership;

public final class VipUtils {
    private VipUtils() {}

    public static void syncVipState(VipStateCallback callback) {
        callback.onVipState(MembershipManager.getMemberInfo().isVip());
    }

    public interface VipStateCallback {
        default void onVipState(boolean vip) {}
    }
}

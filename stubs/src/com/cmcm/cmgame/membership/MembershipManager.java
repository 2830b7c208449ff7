// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the VIP state, cached in the SDK's preferences.
package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.PreferencesUtils;

public final class MembershipManager {
    static final String KEY_VIP = "key_vip_state";

    private MembershipManager() {}

    public static MemberInfoRes getMemberInfo() {
        return new MemberInfoRes(PreferencesUtils.getBoolean(KEY_VIP, false));
    }

    public static void clearVipState() {
        PreferencesUtils.putBoolean(KEY_VIP, false);
    }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: keeps the last layout payload in the SDK's preferences.
package com.cmcm.cmgame;

import com.cmcm.cmgame.utils.PreferencesUtils;

public final class LayoutPayloadStore {
    private LayoutPayloadStore() {}

    public static void save(String payload) {
        PreferencesUtils.putString("layout_payload", payload);
    }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: resets the SDK's per-session state: the cached layout payload.
package com.cmcm.cmgame.utils;

public final class SdkState {
    private SdkState() {}

    public static void reset() {
        PreferencesUtils.putString("layout_payload", "");
    }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: which shortcuts were already offered, in the SDK's preferences.
package com.cmcm.cmgame.gameshortcut.logic;

import com.cmcm.cmgame.utils.PreferencesUtils;

public class ShortcutStatus {
    public void markPrompted(String id) { PreferencesUtils.putBoolean("shortcut_prompted_" + id, true); }

    public boolean wasPrompted(String id) { return PreferencesUtils.getBoolean("shortcut_prompted_" + id, false); }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: whether the launcher takes pinned shortcuts (androidx.core).
package com.cmcm.cmgame.gameshortcut.helper;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

public final class ShortcutSupport {
    private ShortcutSupport() {}

    public static boolean isSupported(Context context) { return ShortcutManagerCompat.isRequestPinShortcutSupported(context); }
}

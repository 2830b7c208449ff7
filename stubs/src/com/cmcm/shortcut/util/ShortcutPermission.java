// Stand-in for the shortcut library bundled in the CmGame (Baoqu) game SDK, which no registry serves: whether pinned shortcuts can be asked for: -1 unsupported, 0 supported.
package com.cmcm.shortcut.util;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

public final class ShortcutPermission {
    private ShortcutPermission() {}

    public static int check(Context context) { return ShortcutManagerCompat.isRequestPinShortcutSupported(context) ? 0 : -1; }
}

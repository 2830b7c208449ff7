// Stand-in for the shortcut library bundled in the CmGame (Baoqu) game SDK, which no registry serves: pins shortcuts through androidx.core's ShortcutManagerCompat and tells the listener.
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Collections;

public final class ShortcutCore {
    private static final ShortcutCore INSTANCE = new ShortcutCore();
    private volatile ShortcutListener listener = new ShortcutListenerAdapter();

    public static ShortcutCore getInstance() { return INSTANCE; }

    public void setListener(ShortcutListener listener) { this.listener = listener; }

    /** Opens the app's system settings page, where the launcher permission is granted. */
    public void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Updates a pinned shortcut of the same id (when asked to), or asks the launcher to pin it. */
    public void createShortcut(Context context, ShortcutItem item) {
        ShortcutInfoCompat info = item.info;
        boolean done;
        if (item.updateIfExist && isPinned(context, info.getId())) {
            done = ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(info));
        } else if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            listener.onPermissionResult(false);
            return;
        } else {
            done = ShortcutManagerCompat.requestPinShortcut(context, info, null);
        }
        if (done) {
            Intent intent = info.getIntent();
            CharSequence label = info.getLongLabel();
            listener.onShortcutAdded(info.getId(), intent.getDataString(), label == null ? null : label.toString());
        }
    }

    private static boolean isPinned(Context context, String id) {
        for (ShortcutInfoCompat s : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (s.getId().equals(id)) return true;
        }
        return false;
    }
}

// Stand-in for the shortcut library bundled in the CmGame (Baoqu) game SDK, which no registry serves: told about pinned shortcuts.
package com.cmcm.shortcut.core;

public interface ShortcutListener {
    void onShortcutAdded(String id, String actionUrl, String description);
    void onPermissionResult(boolean supported);
}

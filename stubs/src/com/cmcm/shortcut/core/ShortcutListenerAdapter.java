// Stand-in for the shortcut library bundled in the CmGame (Baoqu) game SDK, which no registry serves: a ShortcutListener that ignores every event; override the ones needed.
package com.cmcm.shortcut.core;

public class ShortcutListenerAdapter implements ShortcutListener {
    @Override public void onShortcutAdded(String id, String actionUrl, String description) {}
    @Override public void onPermissionResult(boolean supported) {}
}

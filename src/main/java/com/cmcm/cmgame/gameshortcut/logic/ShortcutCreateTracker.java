/*
 * Tracks the shortcut ids whose creation was requested, so that the shortcut library's callbacks
 * only give user feedback for those ids. addPendingShortcut installs the shared listener and
 * records the id. When the library reports a pending shortcut as added, the id is removed, a
 * success toast is shown and a creation report is sent. A negative permission result opens the
 * shortcut settings and shows a hint toast.
 */
package com.cmcm.cmgame.gameshortcut.logic;

import android.content.Context;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.Factory;
import com.cmcm.shortcut.core.ShortcutCore;
import com.cmcm.shortcut.core.ShortcutListener;
import com.cmcm.shortcut.core.ShortcutListenerAdapter;

import java.util.HashSet;
import java.util.Set;

public class ShortcutCreateTracker {
    private static final Factory<ShortcutCreateTracker> factory = new Factory<ShortcutCreateTracker>() {
        @Override
        public ShortcutCreateTracker create() {
            return new ShortcutCreateTracker();
        }
    };

    /**
     * Ids waiting for an added callback. Because the id is removed on the first callback, a
     * repeated callback for the same id reports nothing.
     */
    private Set<String> pendingIds = new HashSet<>();
    private ShortcutListener shortcutListener =
            new ShortcutListenerAdapter() {
                @Override
                public void onShortcutAdded(String shortcutId, String actionUrl, String description) {
                    if (pendingIds.remove(shortcutId)) {
                        Toast.makeText(ActivityHolder.getContext(),
                                R.string.cmgame_sdk_create_game_shortcut_create_success_tips,
                                Toast.LENGTH_SHORT).show();
                        // The callback's action URL is what gets reported, passed in as the game
                        // id of event type 26.
                        sendCreateReport(actionUrl);
                    }
                }

                @Override
                public void onPermissionResult(boolean supported) {
                    if (!supported) {
                        Context ctx = ActivityHolder.getContext();
                        ShortcutCore.getInstance().openSettings(ctx);
                        Toast.makeText(ctx, R.string.cmgame_sdk_create_game_shortcut_open_setting_tips,
                                Toast.LENGTH_LONG).show();
                    }
                }
            };

    private void registerListener() {
        // Runs on every addPendingShortcut call and sets the same listener each time.
        ShortcutCore.getInstance().setListener(shortcutListener);

    }

    private ShortcutCreateTracker() {
    }

    private void sendCreateReport(String gameId) {
        new ReportEvent()
                .setGameId(gameId)
                .setEventType(26).report();
    }

    public static ShortcutCreateTracker getInstance() {
        return factory.get();
    }

    public void addPendingShortcut(String shortcutId) {
        registerListener();
        pendingIds.add(shortcutId);
    }
}

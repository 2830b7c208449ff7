/*
 * Starts creating a home-screen shortcut for a ShortcutInfo. It first registers the id with
 * ShortcutCreateTracker and marks it as prompted. It stops with the settings page and a toast when
 * the permission check fails, or with a no-network toast when no icon drawable was given.
 * Otherwise it builds a ShortcutItem that opens GameShortcutDelegateActivity and hands it to
 * ShortcutCore, and success is reported later through the tracker's listener.
 */
package com.cmcm.cmgame.gameshortcut.logic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.cmgame.gameshortcut.bean.ShortcutInfo;
import com.cmcm.shortcut.core.ShortcutCore;
import com.cmcm.shortcut.core.ShortcutItem;
import com.cmcm.shortcut.util.ShortcutPermission;

public class ShortcutCreator {
    public void create(@NonNull Context context, @NonNull ShortcutInfo info, Drawable drawable) {
        // These steps run before any check, so the id counts as prompted even when creation stops
        // early below.
        ShortcutCreateTracker.getInstance().addPendingShortcut(info.getId());
        new ShortcutStatus().markPrompted(info.getId());

        if (!isShortcutSupported(context)) {
            openShortcutSettings(context);
            Toast.makeText(context, R.string.cmgame_sdk_create_game_shortcut_open_setting_tips,
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (drawable == null) {
            Toast.makeText(context, R.string.cmgame_sdk_fail_no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        ShortcutItem.Builder builder =
                new ShortcutItem.Builder(context, info.getId());

        builder.setIcon(drawable)
                .setIntent(GameShortcutDelegateActivity.createIntent(context, info))
                .setUpdateIfExist(true)
                .setShortLabel(info.getTitle())
                .setLongLabel(info.getTitle());

        ShortcutItem shortcut = builder.build();
        try {
            ShortcutCore.getInstance().createShortcut(context, shortcut);
        } catch (Exception err) {
            // A failure to create the shortcut is only logged, never rethrown to the caller.
            GameLog.error("GameShortcutCreateInvoker", "创建快捷方式异常", err);
        }
    }

    public boolean isShortcutSupported(Context context) {
        // A check result of -1 means unsupported; any other value is treated as supported.
        return -1 != ShortcutPermission.check(context);
    }

    public void openShortcutSettings(Context context) {
        ShortcutCore.getInstance().openSettings(context);
    }
}

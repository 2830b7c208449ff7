// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: holds the current game screen (attached by BaseH5GameActivity) and reads the app's SDK config.
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.membership.IVipOutsideCallback;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ActivityHolder {
    private static volatile WeakReference<Activity> activity = new WeakReference<>(null);
    private static volatile Context appContext;

    private ActivityHolder() {}

    public static void attach(Activity current) {
        activity = new WeakReference<>(current);
        appContext = current.getApplicationContext();
    }

    public static Activity getActivity() { return activity.get(); }

    public static Context getContext() {
        Activity current = activity.get();
        return current != null ? current : appContext;
    }

    public static Context getAppContext() { return appContext; }

    public static IGameAccountCallback getGameAccountCallback() { return CmGameSdk.getGameAccountCallback(); }

    /** No outside VIP service is registered with this stand-in. */
    public static IVipOutsideCallback getVipCallback() { return null; }

    public static String getAppId() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info == null ? "" : info.getAppId();
    }

    public static String getUid() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info == null || info.getAccountInfo() == null ? "" : info.getAccountInfo().getUid();
    }

    /** Whether an app takes shared text (CmShare sends through one). */
    public static boolean isShareEnabled() {
        return appContext != null && new Intent(Intent.ACTION_SEND).setType("text/plain").resolveActivity(appContext.getPackageManager()) != null;
    }

    public static boolean isBindEnabled() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info != null && info.getShowLogin();
    }

    public static File getCacheRoot() {
        return appContext == null ? null : appContext.getCacheDir();
    }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: keeps the config and a local
// account code, and opens the stand-in H5GameActivity for a game id.
package com.cmcm.cmgame;

import android.app.Application;
import android.content.Intent;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;

import java.util.UUID;

public final class CmGameSdk {
    private static volatile Application app;
    private static volatile CmGameAppInfo appInfo;
    private static volatile IGameAccountCallback accountCallback;
    private static volatile String account;

    private CmGameSdk() {}

    public static void initCmGameSdk(Application application, CmGameAppInfo info, IImageLoader imageLoader) {
        app = application;
        appInfo = info;
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return appInfo;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        accountCallback = callback;
    }

    public static IGameAccountCallback getGameAccountCallback() {
        return accountCallback;
    }

    public static void removeGameAccountCallback() {
        accountCallback = null;
    }

    /** Signs out; as a guest the player at once gets a new account, whose code goes to the account callback. */
    public static void clearCmGameAccount() {
        newGuestAccount();
    }

    public static void restoreCmGameAccount(String loginInfoCode) {
        setAccount(loginInfoCode == null || loginInfoCode.isEmpty() ? null : loginInfoCode);
    }

    /** Opens the game screen; with no account yet, a guest account is made first. */
    public static void startH5Game(String gameId) {
        if (account == null) {
            newGuestAccount();
        }
        Intent intent = new Intent(app, H5GameActivity.class)
                .putExtra(H5GameActivity.EXTRA_GAME_ID, gameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    private static void newGuestAccount() {
        String code = UUID.randomUUID().toString();
        setAccount(code);
        IGameAccountCallback callback = accountCallback;
        if (callback != null) {
            callback.onGameAccount(code);
        }
    }

    private static void setAccount(String code) {
        account = code;
        CmGameAppInfo info = appInfo;
        if (info != null) {
            CmGameAppInfo.AccountInfo accountInfo = new CmGameAppInfo.AccountInfo();
            accountInfo.setUid(code);
            info.setAccountInfo(code == null ? null : accountInfo);
        }
    }
}

/*
 * A singleton that sets up the game SDK and keeps the SDK account and running-game state in step
 * with the app's user session. init sets app, ad and UI options and installs an account callback,
 * which stores each account string locally and, when a user session exists, posts it to the
 * server. onLoggedIn reads the server copy, falls back to the local one and restores the SDK
 * account with it; onLoggedOut clears it. startGame, onGameStarted and onGameExited track the
 * single running game, and exiting broadcasts a delete event for the game entity.
 */
package com.netease.goldenegg.cmgame;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.netease.goldenegg.combee.BridgerPool;
import com.netease.goldenegg.combee.EntityEvent;
import com.netease.goldenegg.combee.EntityEventBuilder;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.entity.hierarchy.game.CombeeGameEntity;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.service.BaoquLoginInfo.BaoquLoginInfoEntity;
import com.netease.goldenegg.service.BaoquLoginInfo.BaoquLoginInfoService;
import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.storage.KeyValueStorage;

import io.reactivex.functions.Consumer;

public class CmGameManager {
    private static final String TAG = CmGameManager.class.getName();

    /**
     * The app id given to the SDK; it is reused below as the GDT ad app id.
     */
    private static final String AppId = "YOUR_CMGAME_APP_ID";
    private static final String AppHost = "https://game-svc.example";

    /**
     * The KeyValueStorage key that holds the SDK account string between the account callback and
     * onLoggedIn.
     */
    private static final String StorageKeyCmLoginInfo = "cm-login-info";

    /**
     * The game reported by the layout's start broadcast. While this is non-null, startGame refuses
     * to launch another game.
     */
    private GameEntity runningGame;

    /**
     * volatile together with the double-checked locking in getInstance gives every caller the same
     * manager and the same runningGame.
     */
    private volatile static CmGameManager instance = null;
    private CmGameManager() {}

    public static CmGameManager getInstance() {
        if (instance == null) {
            synchronized (CmGameManager.class) {
                if (instance == null) {
                    instance = new CmGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and independent of the singleton instance. It configures and initialises the SDK and
     * installs the account callback.
     */
    public static void init(Application application) {
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId(AppId);
        info.setAppHost(AppHost);

        CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
        ttInfo.setRewardVideoId("YOUR_TT_REWARD_VIDEO_ID");
        info.setTtInfo(ttInfo);

        CmGameAppInfo.GDTAdInfo gdtAdInfo = new CmGameAppInfo.GDTAdInfo();
        gdtAdInfo.setAppId(AppId);
        gdtAdInfo.setRewardVideoId("YOUR_GDT_REWARD_VIDEO_ID");
        info.setGdtAdInfo(gdtAdInfo);

        info.setRewardAdProbability(50);
        // Turns off quit confirmation, the game menu and the SDK login UI, and turns on H5
        // payment.
        info.setQuitGameConfirmFlag(false);
        info.setGameStateUpdateTimeMillis(200);
        info.setShowGameMenu(false);
        info.setShowLogin(false);
        info.setNeedH5Pay(true);

        CmGameSdk.initCmGameSdk(application, info, new CmGameImageLoader());
        CmGameSdk.setGameAccountCallback(new IGameAccountCallback() {
            @Override
            public void onGameAccount(String account) {
                Log.i(TAG, "game account callback");
                // The account is saved locally on every callback, even when no one is logged in,
                // so onLoggedIn can later bind it to the user.
                KeyValueStorage.getInstance().setValueSync(StorageKeyCmLoginInfo, account);
                // When a user session exists, the account is also posted right away. The post is
                // asynchronous and its result is only logged.
                if (DataContext.getUserSessionStorage().getGlobalUserSession(false) != null) {
                    BaoquLoginInfoEntity entity = new BaoquLoginInfoEntity();
                    entity.loginInfo = account;
                    bindOrUpdateBaoquLoginInfo(entity);
                    Log.i(TAG, "done update baoqu loginInfo");
                }
                CmGameAppInfo.AccountInfo accountInfo = CmGameSdk.getCmGameAppInfo().getAccountInfo();
                Log.i(TAG, "account uid=" + accountInfo.getUid());
            }
        });
    }

    public void onLoggedIn() {
        try {
            // blockingFirst holds the calling thread until the server answers. Any failure lands
            // in the catch and skips the restore.
            BaoquLoginInfoEntity entity = BaoquLoginInfoService.httpGet().blockingFirst();
            Log.i(TAG, "existedLoginInfo: " + (TextUtils.isEmpty(entity.loginInfo) ? "empty" : "present"));
            String loginInfo = entity.loginInfo;
            // The server value wins. Only when it is empty is the locally stored account taken and
            // posted as the first binding; for example, an empty server value with a stored "abc"
            // posts and restores "abc".
            if (TextUtils.isEmpty(loginInfo)) {
                loginInfo = KeyValueStorage.getInstance().getString(StorageKeyCmLoginInfo);
                entity.loginInfo = loginInfo;
                bindOrUpdateBaoquLoginInfo(entity);
                Log.i(TAG, "first bind baoqu loginInfo");
            }

            CmGameSdk.restoreCmGameAccount(loginInfo);
            Log.d(TAG, "baoqu game sdk login success");
            // Saving the restored value keeps the local copy equal to what the SDK now uses.
            KeyValueStorage.getInstance().setValueSync(StorageKeyCmLoginInfo, loginInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onLoggedOut() {
        Log.i(TAG, "onLoggedOut");
        CmGameSdk.clearCmGameAccount();
    }

    public boolean hasGameRunning() {
        return this.runningGame != null;
    }

    public void startGame(GameEntity game) {
        // A second start is ignored while a game runs. runningGame is set later by onGameStarted
        // from the layout's start broadcast, not here.
        if (this.hasGameRunning()) {
            return;
        }

        CmGameSdk.startH5Game(game.factGameId);
        // start -> onGameStarted
    }

    public void onGameStarted(GameEntity runningGame) {
        this.runningGame = runningGame;
    }

    public void onGameExited() {
        // The running game is cleared before the try, so a failure building or sending the delete
        // event still lets the next start through.
        this.runningGame = null;

        try {
            CombeeGameEntity entity = new CombeeGameEntity();
            // Announces deletion of the single game entity id through the bridger pool.
            EntityEvent event = new EntityEventBuilder()
                    .entity(entity)
                    .id(EntityHierarchyConstant.getOnlyOneId())
                    .Delete(entity)
                    .Build();
            BridgerPool.getInstance().broadcastEntityEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public GameEntity getRunningGame() {
        return this.runningGame;
    }

    /**
     * Posts without waiting. Success and error are only logged, and callers never see the result.
     */
    private static void bindOrUpdateBaoquLoginInfo(BaoquLoginInfoEntity entity) {
        BaoquLoginInfoService.httpPost(entity)
                .subscribe(new Consumer<BaoquLoginInfoEntity>() {
                    @Override
                    public void accept(BaoquLoginInfoEntity entity) throws Exception {
                        Log.i(CmGameManager.TAG, "bind or update baoqu login info success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(CmGameManager.TAG, "bind or update baoqu login info error, "+ throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }
}

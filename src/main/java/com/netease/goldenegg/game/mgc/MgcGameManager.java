/*
 * Connects the Leto mini-game SDK to the app's running-game tracking, red-packet overlay and user
 * account. init must run once with the Application to set up Leto and register
 * LetoLifecycleListener. That listener's shown and exit callbacks drive onGameStarted and
 * onGameExited, which set and clear runningGame; hasGameRunning and GameManager read that field.
 * startGame only asks Leto to open a game, so runningGame is set later, when Leto reports the game
 * shown and the backend lookup finds it. onLoggedIn pushes the current user to MgcAccountManager,
 * and onLoggedOut pushes an empty account.
 */
package com.netease.goldenegg.game.mgc;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.http.RequestQueue;
import com.ledong.lib.leto.Leto;
import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.MgcAccountManager;
import com.mgc.leto.game.base.bean.LoginResultBean;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.listener.ILetoLifecycleListener;
import com.mgc.leto.game.base.listener.SyncUserInfoListener;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.BridgerPool;
import com.netease.goldenegg.combee.EntityEvent;
import com.netease.goldenegg.combee.EntityEventBuilder;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.entity.hierarchy.game.CombeeGameEntity;
import com.netease.goldenegg.combee.entity.hierarchy.user.UserEntity;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.gui.redpacket.RedPacketContainer;
import com.netease.goldenegg.gui.redpacket.RedPacketManager;
import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.service.Game.GameTypeEnum;
import com.netease.goldenegg.util.EventLogUtil;

public class MgcGameManager {

    private final static String MGC_APP_ID = "YOUR_MGC_APP_ID";
    private final static String TAG = MgcGameManager.class.getName();

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private volatile static MgcGameManager instance = null;

    /**
     * Non-null from a successful onGameStarted until onGameExited; it is the only running-state
     * flag this manager keeps.
     */
    private GameEntity runningGame;
    /**
     * Must be set through setRedPacketView before a game opens in an Activity container, since
     * onGameStarted and onGameExited call it directly.
     */
    private RedPacketContainer mRedPacketContainer;

    private MgcGameManager() {

    }

    public static MgcGameManager getInstance() {
        if (instance == null) {
            synchronized (MgcGameManager.class) {
                if (instance == null) {
                    instance = new MgcGameManager();
                }
            }
        }
        return instance;
    }

    public static void init(Application application) {
        LetoCore.setRemoveLocationPermission(true);
        Leto.init(application.getApplicationContext(), MGC_APP_ID);
        LetoTrace.setDebugMode(GoldenEggApp.isApkDebuggable());
        Leto.getInstance().setLetoLifecycleListener(new LetoLifecycleListener());
        //RxVolley初始化
        RxVolley.setRequestQueue(RequestQueue.newRequestQueue(BaseAppUtil.getDefaultSaveRootPath(application, "RxVolley")));
    }

    public void onLoggedIn() {
        String uid = DataContext.getUserSessionStorage().getGlobalUserSession(false).userId;
        UserEntity userEntity = DataContext.getUserStorage().getCache(uid);
        // Profile fields come from the cached UserEntity; when the user is not cached, the uid is
        // sent with empty mobile, nickname and avatar.
        String mobile = userEntity != null ? userEntity.mobile : "";
        String nickname = userEntity != null ? userEntity.nickname : "";
        String faceUrl = userEntity != null ? userEntity.avatarImageUrl : "";
        MgcAccountManager.syncAccount(GoldenEggApp.getMyApplication(), uid, mobile, nickname, faceUrl, true,
                new SyncUserInfoListener() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        Log.d(TAG, "sync user info success: " + new Gson().toJson(loginResultBean));
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        Log.e(TAG, "sync user info fail, code=[" + errCode + "], message=[" + errMsg + "]");
                    }
                });
    }

    public void onLoggedOut() {
        // Sends an empty uid and mobile to clear the SDK's account; success and failure are only
        // logged.
        MgcAccountManager.syncAccount(GoldenEggApp.getMyApplication(), "", "", false,
                new SyncUserInfoListener() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        Log.d(TAG, "exit account success: " + new Gson().toJson(loginResultBean));
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        Log.e(TAG, "exit account fail, code=[" + errCode + "], message=[" + errMsg + "]");
                    }
                });
    }

    public void setRedPacketView(RedPacketContainer redPacketContainer) {
        mRedPacketContainer = redPacketContainer;
    }

    /**
     * Ignores the request while a mini game is tracked as running; otherwise it returns before the
     * game is shown, and runningGame stays null until onLetoAppShown fires.
     */
    public void startGame(GameEntity game) {
        if (hasGameRunning()) {
            return;
        }
        Leto.getInstance().jumpMiniGameWithAppId(GoldenEggApp.getMyApplication(), game.factGameId);
    }

    /**
     * factGameId is the Leto appId. The lookup blocks the thread delivering the callback, and if
     * it finds no game, nothing is tracked and no red packets start.
     */
    private void onGameStarted(ILetoGameContainer container, String factGameId) {
        GameEntity game = GameManager.getInstance().searchGameByType(factGameId, GameTypeEnum.Mgc);
        if (game == null) {
            return;
        }
        runningGame = game;
        // only support attach to activity currently
        if (container instanceof Activity) {
            mRedPacketContainer.attachToGameActivity((Activity) container);
        }
        RedPacketManager.getInstance().run();
        // log play
        EventLogUtil.writeByUniqueDevice("first_game_unique_play");
    }

    private void onGameExited(ILetoGameContainer container, String factGameId) {
        // When the lookup at start failed, runningGame is null and the exit is ignored: no pause
        // and no detach.
        if (runningGame == null) {
            return;
        }
        RedPacketManager.getInstance().pause();
        runningGame = null;
        // only support attach to activity currently
        if (container instanceof Activity) {
            mRedPacketContainer.detachFromGameActivity((Activity) container);
        }

        // notify
        try {
            // update unique
            CombeeGameEntity removeGE = new CombeeGameEntity();
            // Builds a Delete event for the single game-entity id, so bridge listeners drop the
            // current game; any failure is printed and otherwise ignored.
            EntityEvent removeEEvent = new EntityEventBuilder().entity(removeGE)
                    .id(EntityHierarchyConstant.getOnlyOneId()).Delete(removeGE).Build();
            BridgerPool.getInstance().broadcastEntityEvent(removeEEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasGameRunning() {
        return runningGame != null;
    }

    public GameEntity getRunningGame() {
        return runningGame;
    }

    /**
     * Static, so it reaches the manager through getInstance; only the shown and exit callbacks
     * change state, and the rest only log.
     */
    private static class LetoLifecycleListener implements ILetoLifecycleListener {

        @Override
        public void onLetoAppLaunched(ILetoGameContainer gameContainer, String appId) {
            Log.d(TAG, "onLetoAppLaunched");
        }

        @Override
        public void onLetoAppLoaded(ILetoGameContainer gameContainer, String appId) {
            Log.d(TAG, "onLetoAppLoaded");
        }

        @Override
        public void onLetoAppShown(ILetoGameContainer gameContainer, String appId) {
            Log.d(TAG, "onLetoAppShown");
            // The game counts as started when it is shown, not when it is launched or loaded.
            MgcGameManager.getInstance().onGameStarted(gameContainer, appId);
        }

        @Override
        public void onLetoAppPaused(ILetoGameContainer gameContainer, String appId) {
            Log.d(TAG, "onLetoAppPaused");
        }

        @Override
        public void onLetoAppResumed(ILetoGameContainer gameContainer, String appId) {
            Log.d(TAG, "onLetoAppResumed");
        }

        @Override
        public void onLetoAppExit(ILetoGameContainer gameContainer, String appId) {
            Log.d(TAG, "onLetoAppExit");
            MgcGameManager.getInstance().onGameExited(gameContainer, appId);
        }

    }

}

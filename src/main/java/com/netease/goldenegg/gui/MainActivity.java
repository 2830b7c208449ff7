/*
 * MainActivity hosts a web page view that loads routes of a bundled HTML app, a game layout shown
 * over it, and a red packet container shared by both. onCreate drops a duplicate launcher start,
 * registers a network receiver and a local broadcast receiver, prepares the data context and
 * permission proxy, and then sets up the views. On the first start it loads a blank route and asks
 * for permissions; finishFirstStartUp then picks the first-login or game-list route, shows the
 * page and stores the start-up flag. Local broadcasts are routed through IntentActionReceiver to
 * the game managers, the red packet container, the game center or a calendar reminder, and the
 * back key moves between routes or sends the app home.
 */
package com.netease.goldenegg.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ledong.lib.leto.Leto;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.R;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.cmgame.CmGameLayout;
import com.netease.goldenegg.cmgame.CmGameManager;
import com.netease.goldenegg.cmgame.ICmGameLayoutOnCloseListener;
import com.netease.goldenegg.combee.BridgerPool;
import com.netease.goldenegg.combee.EntityEvent;
import com.netease.goldenegg.combee.EntityEventBuilder;
import com.netease.goldenegg.combee.EntityServer;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.entity.hierarchy.exitBindMobile.ExitBindMobile;
import com.netease.goldenegg.combee.entity.hierarchy.game.CombeeGameEntity;
import com.netease.goldenegg.combee.entity.hierarchy.game.GameSourceTypeEnum;
import com.netease.goldenegg.combee.entity.hierarchy.redPacketVisibility.RedPacketVisibilityEntity;
import com.netease.goldenegg.combee.entity.hierarchy.redPacketVisibility.RedPacketVisibilityStatusEnum;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.UserSessionEntity;
import com.netease.goldenegg.combee.entity.hierarchy.window.WindowEntity;
import com.netease.goldenegg.combee.entity.hierarchy.window.WindowStatusEnum;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.drpf.DrpfLogger;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.game.mgc.MgcGameManager;
import com.netease.goldenegg.gui.listener.CmGameViewVisibilityChangedListener;
import com.netease.goldenegg.gui.listener.PageViewUrlChangedListener;
import com.netease.goldenegg.gui.platformgame.PlatformGameManager;
import com.netease.goldenegg.gui.policy.PolicyDialog;
import com.netease.goldenegg.gui.redpacket.RedPacketContainer;
import com.netease.goldenegg.gui.redpacket.RedPacketManager;
import com.netease.goldenegg.network.NetworkChangeReceiver;
import com.netease.goldenegg.permission.PermissionProxy;
import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.service.Game.GameTypeEnum;
import com.netease.goldenegg.storage.KeyValueStorage;
import com.netease.goldenegg.util.ActivityUtil;
import com.netease.goldenegg.util.CalendarUtil;
import com.netease.goldenegg.util.EventLogUtil;
import com.netease.goldenegg.util.IntentUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A static instance field lets other classes reach the running activity through getMainActivity.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Built in initView by passing the layout view with id pageView to
     * EntityServer.createWebViewInstance and casting the result.
     */
    PageWebView pageView;
    CmGameLayout cmGameView;
    RedPacketContainer mRedPacketContainer;
    LocalBroadcastManager localBroadcastManager;
    IntentActionReceiver receiver;
    /**
     * When false, onKeyDown consumes the back key and does nothing; it is changed only through
     * setBackKeyClickable.
     */
    boolean backKeyClickable = true;
    private IntentFilter networkIntentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    PermissionProxy mPermissionProxy;
    /**
     * Requested only on the first-start path in initPageView.
     */
    private final String[] permissions = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    /**
     * Assigned only after the task-root check in onCreate, so getMainActivity returns null until
     * an activity gets past that check.
     */
    private static MainActivity instance;

    /**
     * Key of the first-start flag in KeyValueStorage. finishFirstStartUp writes it as true, and
     * initPageView and onRequestPermissionsResult read it.
     */
    public static final String isEverStartUp = "is_ever_start_up";
    public static final String paramRedirectUrl = "redirect-url";
    /**
     * Used both as the intent extra name and as the key inside the analytics parameter map.
     */
    public static final String paramPushType = "push_type";

    public static MainActivity getMainActivity() {
        return instance;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only reports a push click to analytics. setIntent is not called, so getIntent()
        // elsewhere still returns the intent that created the activity.
        String pushType = intent.getStringExtra(paramPushType);
        // An intent with no push type, or an empty one, sends no event.
        if(TextUtils.isEmpty(pushType)){
            return;
        }
        Map<String, Object> logParams = new HashMap<>();
        logParams.put(paramPushType, pushType);
        MobclickAgent.onEventObject(GoldenEggApp.getMyApplication(),"offline_push_click_event", logParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity" , "onCreate");

        // Any exception in setup is logged and swallowed, so the activity stays open with only the
        // steps that ran before the failure.
        try {
            // 当前Activity不是task栈的根节点，且是从桌面图标启动时，直接结束当前Activity
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                    Log.i("MainActivity" , "finish");
                    finish();
                    return;
                }
            }
            // Set after the early finish, so a duplicate that finishes never replaces the live
            // instance.
            instance = this;
            PushAgent.getInstance(this).onAppStart();
            DrpfLogger.getInstance(this).printActivation();
            // The layout must be inflated before initView calls findViewById.
            setContentView(R.layout.activity_main);
            // 将StatusBar设置为透明
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            // Order matters here: initContext creates mPermissionProxy and DataContext before
            // initView, because initPageView may call requestPermission and finishFirstStartUp.
            registerNetworkChangeReceiver();
            initContext();
            initView();
        } catch (Exception e) {
            Log.e("MainActivity", "onCreate error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("MainActivity" , "onResume");
        try {
            // Clears any fullscreen flag, so the status bar shows again whenever the activity
            // resumes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // If onCreate failed before initView, cmGameView is null. The exception this throws is
            // caught below, and the window event is then skipped.
            cmGameView.onResume();

            // combee push event window activity resume
            WindowEntity windowEntity = new WindowEntity();
            // Uses the single window id from getOnlyOneId, so every resume patches the same window
            // entity to PageResumed.
            windowEntity.entityId = EntityHierarchyConstant.getOnlyOneId();
            windowEntity.status = WindowStatusEnum.PageResumed;
            sendCombeeWindowEvent(windowEntity);
        } catch (Exception e) {
            Log.e("MainActivity", "onResume error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MainActivity" , "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("MainActivity" , "onDestroy");
        // Both unregister helpers check for null, which covers an activity that finished early in
        // onCreate before registering anything.
        try {
            unregisterBroadcastIntent();
            unRegisterNetworkChangeReceiver();
        } catch (Exception e) {
            Log.e("MainActivity", "onDestroy error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setBackKeyClickable(boolean value) {
        this.backKeyClickable = value;
    }

    private void initView() {
        pageView = (PageWebView) EntityServer.getInstance().createWebViewInstance(findViewById(R.id.pageView));
        cmGameView = findViewById(R.id.cmGameLayout);
        mRedPacketContainer = findViewById(R.id.redPacketContainer);

        // Runs after mRedPacketContainer is found, because the URL listener created in
        // initPageView is given that container.
        initPageView();

        cmGameView.setRedPacketView(mRedPacketContainer);
        cmGameView.setVisibilityChangedListener(new CmGameViewVisibilityChangedListener(mRedPacketContainer));
        // Closing a game reloads the game-list route and swaps back to the page view with its
        // status bar settings.
        cmGameView.setOnCloseListener(new ICmGameLayoutOnCloseListener() {
            @Override
            public void onClose() {
                pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
                switchToPageView();
            }
        });

        // A clickable layout consumes touch events itself instead of letting them fall through.
        cmGameView.setClickable(true);
        MgcGameManager.getInstance().setRedPacketView(mRedPacketContainer);
        EventLogUtil.writeByUniqueDevice("main_activity_uv");
    }

    private void initPageView() {
        // The page view starts hidden. Within this class, only finishFirstStartUp and
        // switchToPageView make it visible.
        pageView.setVisibility(View.INVISIBLE);
        pageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        PageWebView.setWebContentsDebuggingEnabled(GoldenEggApp.isApkDebuggable());
        WebSettings webSettings = pageView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A text zoom of 100 keeps page text at its designed size whatever the system font scale
        // is.
        webSettings.setTextZoom(100);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        pageView.setUrlChangedListener(new PageViewUrlChangedListener(mRedPacketContainer));
        // Routes are picked in order: the redirect extra wins, even on a first start, and skips
        // the permission request. Next comes the first-start blank page, and otherwise the game
        // list.
        if(getIntent() != null && getIntent().getStringExtra(paramRedirectUrl) != null) {
            String redirectUrl = "file:///android_asset/web/index.html#" + getIntent().getStringExtra(paramRedirectUrl);
            pageView.loadUrl(redirectUrl);
        } else if (!KeyValueStorage.getInstance().getBoolean(isEverStartUp)) {
            // 首次进入App先加载空白页面，然后请求权限
            pageView.loadUrl("file:///android_asset/web/index.html#/blank");
            // If nothing is denied, finishFirstStartUp runs at once; otherwise it runs from
            // onRequestPermissionsResult.
            requestPermission(permissions);
        } else {
            // 不是第一次进入App，直接加载页面
            pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
        }
    }

    private void initContext() {
        ActivityContextGetter.getInstance().setContext(this);
        // If this returns null, registerBroadcastIntent skips registering and no local events
        // reach this activity.
        this.localBroadcastManager = LocalBroadcaster.getLocalBroadcastManager();
        this.receiver = new IntentActionReceiver();
        this.registerBroadcastIntent();
        // Initialised here so that the DataContext getters used later in finishFirstStartUp and
        // onActivityResult have their storage set up.
        DataContext.init();
        mPermissionProxy = new PermissionProxy(this);
    }

    private void showPolicyDialog() {
        // Posting to a Handler created on the main thread delays showing the dialog until the
        // current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PolicyDialog dialog = new PolicyDialog(MainActivity.getMainActivity());
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            }
        });
    }

    private void registerNetworkChangeReceiver() {
        networkIntentFilter = new IntentFilter();
        // Registered with the activity's context, so it has to be unregistered in onDestroy.
        networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, networkIntentFilter); // 注册监听
    }

    private void unRegisterNetworkChangeReceiver(){
        // The field is null when onCreate returned or failed before registerNetworkChangeReceiver.
        if(networkChangeReceiver != null){
            unregisterReceiver(networkChangeReceiver);
        }
    }

    private void registerBroadcastIntent() {
        // These six action strings must match the cases in IntentActionReceiver.onReceive. An
        // action with no matching case there is received but ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("logged-in-event");
        intentFilter.addAction("logged-out-event");
        intentFilter.addAction("game-start-event");
        intentFilter.addAction("patch-red-packet-visibility-event");
        intentFilter.addAction("display-third-party-games-event");
        intentFilter.addAction("create-calendar-reminder-event");
        if(this.localBroadcastManager != null) {
            this.localBroadcastManager.registerReceiver(this.receiver, intentFilter);
        }
    }

    private void unregisterBroadcastIntent() {
        if(this.localBroadcastManager != null && this.receiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and it is always consumed by returning true. Other keys go
        // to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (backKeyClickable == false) {
                    return true;
                }
                // With a game showing, back hides the game layout and reloads the game list.
                // Unlike switchToPageView, it does not reset the status bar or change the page
                // view's visibility.
                if(cmGameView.getVisibility() == View.VISIBLE) {
                    pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
                    cmGameView.setVisibility(View.INVISIBLE);
                } else {
                    String pageUrl = pageView.getUrl();
                    // The checks use substring matching and the first match wins. For example,
                    // ".../index.html#/task-list?x=1" still takes the task-list branch.
                    if(pageUrl.contains("file:///android_asset/web/index.html#/game-list")) {
                        goHome();
                    } else if(pageUrl.contains("file:///android_asset/web/index.html#/first-login")) {
                        pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
                    } else if(pageUrl.contains("file:///android_asset/web/index.html#/task-list")) {
                        pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
                    } else if(pageUrl.contains("file:///android_asset/web/index.html#/withdraw?is-new-comer=true")) {
                        pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
                    } else if(pageUrl.contains("file:///android_asset/web/index.html#/bind-mobile")) {

                        // combee push event exit bind mobile
                        onExitBindMobile();
                    } else if(pageUrl.contains("file:///android_asset/web/index.html#/wechat-withdraw-success")) {
                        pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
                    } else {
                        // Any other route steps back through web history. At the start of history,
                        // the app goes home instead.
                        if(pageView.canGoBack()) {
                            pageView.goBack();
                        } else {
                            goHome();
                        }
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the QQ storage first, whatever the requestCode.
        DataContext.getQqStorage().onReceiveResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void requestPermission(String[] permissions) {
        // The returned array lists the permissions that are still denied. An empty array means all
        // are already granted.
        String[] deniedPermissions = mPermissionProxy.requestPermissions(permissions);
        if (deniedPermissions.length == 0) {
            finishFirstStartUp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MainActivity", "request permissions " + Arrays.toString(permissions) + " result: " + Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android hands over empty arrays when a request is interrupted. First-start completion is
        // then skipped, and the page stays hidden on the blank route.
        if(permissions.length == 0) {
            Log.i("MainActivity", "empty request permissions");
            return;
        }
        try {
            // Exceptions from the proxy are swallowed so that first-start completion below still
            // runs.
            mPermissionProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            Log.e("MainActivity", "request permissions error" + e.getMessage());
            e.printStackTrace();
        }

        // 权限申请结束后完成首次启动流程
        if(!KeyValueStorage.getInstance().getBoolean(isEverStartUp)) {
            finishFirstStartUp();
        }
    }

    private void finishFirstStartUp() {
        UserSessionEntity globalUserSession = DataContext.getUserSessionStorage().getGlobalUserSession(true);
        // A null session is treated like a returning user and goes to the game list.
        if (globalUserSession != null && globalUserSession.isFirstLogin) {
            pageView.loadUrl("file:///android_asset/web/index.html#/first-login");
        } else {
            pageView.loadUrl("file:///android_asset/web/index.html#/game-list");
        }
        pageView.setVisibility(View.VISIBLE);
        // Written asynchronously after the page is shown, so a later onCreate takes the game-list
        // branch of initPageView.
        KeyValueStorage.getInstance().setValueAsync(isEverStartUp, true);
    }

    public void switchToPageView() {
        // 将StatusBar设置为透明
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the game layout and shows the page view, the reverse of what happens when a game
        // opens.
        cmGameView.setVisibility(View.INVISIBLE);
        pageView.setVisibility(View.VISIBLE);
    }

    private void goHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // ACTION_MAIN with CATEGORY_HOME starts the launcher. This sends the app to the
            // background without finishing this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Checks that some activity can handle the home intent before starting it, so that
            // case is logged instead of throwing.
            if (IntentUtil.canPerformIntent(this, intent)) {
                Log.i("MainActivity", "start home activity");
                startActivity(intent);
                // The red packet is paused only while GameManager reports a running game.
                if(GameManager.getInstance().getRunningGame() != null) {
                    RedPacketManager.getInstance().pause();
                }
            } else {
                Log.e("MainActivity", "can not start home activity");
            }
        } catch (Exception e) {
            Log.e("MainActivity", "start home activity error" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void RedirectPageView(String Url) {
        // The page reloads only when the current URL does not contain the argument. For example,
        // passing "#/game-list" while on ".../index.html#/game-list" does nothing, and it also
        // leaves cmGameView as it was.
        if(!pageView.getUrl().contains(Url)) {
            pageView.loadUrl(Url);
            switchToPageView();
        }
    }

    public String GetPageViewUrl() {
        // Returns null if called before initView has set pageView.
        if(pageView != null) {
            return pageView.getUrl();
        }
        return null;
    }

    /**
     * Handles the local broadcasts registered in registerBroadcastIntent, which
     * LocalBroadcastManager delivers on the main thread.
     */
    class IntentActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int EVENT_TYPE_LOGGED_IN = 0;
            final int EVENT_TYPE_LOGGED_OUT = 1;
            final int EVENT_TYPE_GAME_START = 2;
            final int EVENT_TYPE_PATCH_RED_PACKET_VISIBILITY = 3;
            final int EVENT_TYPE_DISPLAY_THIRD_PARY_GAMES = 4;
            final int EVENT_TYPE_CREATE_CALENDAR_REMINDER = 5;

            String action = intent.getAction();
            // Each action is first mapped to a number. An unlisted action leaves -1, so the second
            // switch runs no handler.
            int eventType = -1;
            switch (action) {
                case "logged-in-event":
                    eventType = EVENT_TYPE_LOGGED_IN;
                    break;
                case "logged-out-event":
                    eventType = EVENT_TYPE_LOGGED_OUT;
                    break;
                case "game-start-event":
                    eventType = EVENT_TYPE_GAME_START;
                    break;
                case "patch-red-packet-visibility-event":
                    eventType = EVENT_TYPE_PATCH_RED_PACKET_VISIBILITY;
                    break;
                case "display-third-party-games-event":
                    eventType = EVENT_TYPE_DISPLAY_THIRD_PARY_GAMES;
                    break;
                case "create-calendar-reminder-event":
                    eventType = EVENT_TYPE_CREATE_CALENDAR_REMINDER;
                    break;
            }
            switch (eventType) {
                case EVENT_TYPE_LOGGED_IN:
                    onLoggedIn(intent);
                    break;
                case EVENT_TYPE_LOGGED_OUT:
                    onLoggedOut(intent);
                    break;
                case EVENT_TYPE_GAME_START:
                    onGameStart(intent);
                    break;
                case EVENT_TYPE_PATCH_RED_PACKET_VISIBILITY:
                    onRedPacketVisibilityPatch(intent);
                    break;
                case EVENT_TYPE_DISPLAY_THIRD_PARY_GAMES:
                    displayThirdPartyGames(intent);
                    break;
                case EVENT_TYPE_CREATE_CALENDAR_REMINDER:
                    // A calendar reminder is created only while MainActivity is in the foreground,
                    // using the activity's permission proxy.
                    if(ActivityUtil.isForeground(MainActivity.class)) {
                        CalendarUtil.createCheckInCalendarReminder(mPermissionProxy);
                    }
                    break;
            }
        }

        private void onLoggedIn(Intent intent) {
            CmGameManager.getInstance().onLoggedIn();
            MgcGameManager.getInstance().onLoggedIn();
        }

        private void onLoggedOut(Intent intent) {
            CmGameManager.getInstance().onLoggedOut();
            MgcGameManager.getInstance().onLoggedOut();
        }

        private void onGameStart(Intent intent) {
            // The extra keys come from CombeeGameEntity's storage key constants.
            String gameId = intent.getStringExtra(CombeeGameEntity.localStorageKeyGameId);
            String factGameId = intent.getStringExtra(CombeeGameEntity.localStorageKeyFactGameId);
            String gameUrl = intent.getStringExtra(CombeeGameEntity.localStorageKeyGameUrl);
            // Enum.valueOf throws NullPointerException if the source-type extra is missing, and
            // IllegalArgumentException if it names no constant. Neither is caught in this method.
            GameSourceTypeEnum type = Enum.valueOf(GameSourceTypeEnum.class, intent.getStringExtra(CombeeGameEntity.localStorageKeyGameSourceType));

            GameEntity gameEntity = new GameEntity();
            gameEntity.entityId = gameId;

            // Each source type sets its type value and the field its manager uses: Platform passes
            // the game URL, while Baoqu and Mgc pass factGameId.
            switch (type) {
                case Platform:
                    Log.i("MainActivity", "start game=" + gameId + ", url=[" + gameUrl +"]");
                    gameEntity.type = GameTypeEnum.Platform.value;
                    gameEntity.gameUrl = gameUrl;
                    PlatformGameManager.getInstance().startGame(gameEntity);
                    break;
                case Baoqu:
                    Log.i("MainActivity", "start baoqu game=" + gameId + " factGameId=" + factGameId);
                    gameEntity.type = GameTypeEnum.Baoqu.value;
                    gameEntity.factGameId = factGameId;
                    CmGameManager.getInstance().startGame(gameEntity);
                    break;
                case Mgc:
                    Log.i("MainActivity", "start mgc game=" + gameId + " factGameId=" + factGameId);
                    gameEntity.type = GameTypeEnum.Mgc.value;
                    gameEntity.factGameId = factGameId;
                    MgcGameManager.getInstance().startGame(gameEntity);
                    break;
            }

            // Written after the switch, so it runs for every source type that starts without an
            // exception.
            EventLogUtil.writeByUniqueDevice("first_game_unique_play");
        }

        private void onRedPacketVisibilityPatch(Intent intent) {
            String visibilityStatus = intent.getStringExtra(RedPacketVisibilityEntity.intentExtraKeyRedPacketVisibility);
            Log.i("MainActivity", "patch red packet component visibility to " + visibilityStatus);
            // Converting the string to the enum has the same null and unknown-name exceptions as
            // in onGameStart.
            RedPacketVisibilityStatusEnum rpvse = Enum.valueOf(RedPacketVisibilityStatusEnum.class, visibilityStatus);
            switch (rpvse) {
                // Visible both shows and enables the container, Invisible only hides it, and Fake
                // only disables it. So Fake after Invisible leaves the container hidden and
                // disabled.
                case Visible:
                    mRedPacketContainer.setVisibility(View.VISIBLE);
                    mRedPacketContainer.setEnabled(true);
                    break;
                case Invisible:
                    mRedPacketContainer.setVisibility(View.INVISIBLE);
                    break;
                case Fake:
                    mRedPacketContainer.setEnabled(false);
                    break;
            }
        }

        private void displayThirdPartyGames(Intent intent) {
            // Opens the Leto game center with the static activity instance rather than the
            // receiver's context.
            Leto.getInstance().startGameCenter(MainActivity.getMainActivity());
        }
    }

    /**
     * Builds a Patch event keyed by the entity id and broadcasts it through BridgerPool. Failures
     * are only printed, so a lifecycle call never breaks.
     */
    private void sendCombeeWindowEvent(WindowEntity windowEntity) {
        try {
            EntityEventBuilder builder = new EntityEventBuilder();
            EntityEvent e = builder
                    .entity(windowEntity)
                    .id(windowEntity.entityId)
                    .Patch(windowEntity)
                    .Build();
            BridgerPool.getInstance().broadcastEntityEvent(e);
            Log.e("MainActivity", "sendCombeeWindowEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a Post event with a new ExitBindMobile and no id. This differs from the Patch that
     * sendCombeeWindowEvent sends for the window entity.
     */
    private void onExitBindMobile() {
        try {
            ExitBindMobile exitBindMobile = new ExitBindMobile();
            EntityEventBuilder builder = new EntityEventBuilder();
            EntityEvent e = builder
                    .entity(exitBindMobile)
                    .Post(exitBindMobile)
                    .Build();
            BridgerPool.getInstance().broadcastEntityEvent(e);
            Log.e("MainActivity", "Combee Exit Bind Mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

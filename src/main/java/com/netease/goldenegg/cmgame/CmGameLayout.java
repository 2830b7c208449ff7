/*
 * A panel that hosts the game SDK's GameView and listens on a local broadcast for game state
 * changes, tying a red-packet container and CmGameManager to them. A "start" state attaches the
 * red packet and records the running game, "update" runs the red-packet manager, and "exit"
 * detaches the red packet, routes back to the game list and clears the running game. Owners must
 * call setVisibilityChangedListener, setOnCloseListener and setRedPacketView before the panel is
 * shown, tapped or a game starts, because those paths use the fields without null checks. Showing
 * or hiding the panel slides it and notifies the visibility listener.
 */
package com.netease.goldenegg.cmgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.R;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.gui.listener.IViewVisibilityChangedListener;
import com.netease.goldenegg.gui.redpacket.RedPacketContainer;
import com.netease.goldenegg.gui.redpacket.RedPacketManager;
import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.service.Game.GameTypeEnum;
import com.netease.goldenegg.util.EventLogUtil;
import com.netease.goldenegg.util.SlideInOutUtil;
import com.umeng.analytics.MobclickAgent;

import app.di.subcomponent.ActivityTracker;
import app.navigation.DeepLinkRouter;

public class CmGameLayout extends LinearLayout {

    private static final String TAG = CmGameLayout.class.getName();
    /**
     * Set through setRedPacketView. The game-state receiver attaches this container to the game
     * activity and detaches it, so it must be set before any game starts.
     */
    RedPacketContainer mRedPacketContainer;
    private IViewVisibilityChangedListener visibilityChangedListener;
    private ICmGameLayoutOnCloseListener onCloseListener;
    /**
     * Null while unregistered, which is how onAttachedToWindow knows whether it has to register
     * again after a detach.
     */
    private BroadcastReceiver mGameStateReceiver;

    public CmGameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflation, top-bar wiring and receiver registration all run from the constructor, so the
     * receiver is live before the view is attached to a window.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cmgame_layout, this, true);
        initTopBar();
        GameView gameView = findViewById(R.id.cmGameView);
        // The game view is inflated with the top activity, not with the context this layout was
        // built from.
        gameView.inflate(ActivityTracker.INSTANCE.getTopActivity());
        registerGameStateReceiver();
    }

    private void initTopBar() {
        ImageView cmGameBack = findViewById(R.id.back);
        cmGameBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the back button or the title only forwards to the close listener, which
                // must already be set.
                onCloseListener.onClose();
            }
        });

        TextView cmGameTitle = findViewById(R.id.title);
        cmGameTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseListener.onClose();
            }
        });
    }

    public void setVisibilityChangedListener(IViewVisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    public void setOnCloseListener(ICmGameLayoutOnCloseListener listener) {
        this.onCloseListener = listener;
    }

    public void setRedPacketView(RedPacketContainer redPacketContainer) {
        this.mRedPacketContainer = redPacketContainer;
    }

    /**
     * Registers with LocalBroadcastManager under the SDK's game-state action. The receiver stays
     * registered until onDetachedFromWindow removes it.
     */
    private void registerGameStateReceiver() {
        // 使用 LocalBroadcastManager 注册游戏状态的广播监听
        mGameStateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 游戏ID
                String gameId = intent.getStringExtra("game_id");
                // 游戏名称
                String gameName = intent.getStringExtra("game_name");
                // 游戏类型
                int gameType = intent.getIntExtra("game_type", 0);
                // 游戏状态
                String state = intent.getStringExtra("game_state");
                // Only start, update and exit are acted on. Any other state falls straight through
                // to the log line.
                switch (state) {
                    case "start": {
                        // The red packet is attached first, then the id is looked up among
                        // Baoqu-type games. An unknown id leaves no running game in CmGameManager,
                        // so startGame would not be blocked.
                        attachRedPacket();
                        // 游戏开始
                        GameEntity runningGame = GameManager.getInstance().searchGameByType(gameId, GameTypeEnum.Baoqu);
                        if (runningGame != null) {
                            CmGameManager.getInstance().onGameStarted(runningGame);
                        }

                        EventLogUtil.writeByUniqueDevice("first_game_unique_play"); // 落第一次游戏uv
                        break;
                    }

                    case "update":
                        // Each update lets the red-packet manager run. The exit branch pauses it
                        // again.
                        RedPacketManager.getInstance().run();
                        // 游戏更新
                        break;
                    case "exit": {
                        // 游戏退出
                        detachRedPacket();
                        DeepLinkRouter.INSTANCE.route(getContext(), "file:///android_asset/web/index.html#/game-list");
                        RedPacketManager.getInstance().pause();
                        CmGameManager.getInstance().onGameExited();
                        break;
                    }
                }
                // 游戏累计时长
                long playTime = intent.getLongExtra("play_time", 0);
                Log.i("CmGameLayout", "GameStateBroadcast::gameId:" + gameId + " gameName:" + gameName
                        + " gameType:" + gameType + " gameState:" + state + " playTime：" + playTime);

            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mGameStateReceiver, new IntentFilter("cmgamesdk_game_state"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this only re-registers after a detach cleared
        // the field, which avoids a double registration.
        if (mGameStateReceiver == null) {
            registerGameStateReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mGameStateReceiver != null) {
            // Unregistering and nulling the field keeps broadcasts away from a detached panel and
            // lets onAttachedToWindow register again.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mGameStateReceiver);
            mGameStateReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Re-sends onShow on resume only when the panel is visible, without animating. The visibility
     * listener must already be set.
     */
    public void onResume() {
        if (this.getVisibility() == View.VISIBLE) {
            visibilityChangedListener.onShow();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Returning early on an unchanged value stops repeated calls from replaying the slide
        // animation, the listener callback and the page-view event.
        if (this.getVisibility() == visibility) {
            return;
        }

        super.setVisibility(visibility);

        // Becoming VISIBLE slides the panel in, calls onShow and logs an all_games_pv event. Both
        // INVISIBLE and GONE slide it out and call onHide.
        if (visibility == View.VISIBLE) {
            SlideInOutUtil.slideInFromBottom(this);
            visibilityChangedListener.onShow();
            MobclickAgent.onEvent(GoldenEggApp.getMyApplication(),"all_games_pv");
        } else {
            SlideInOutUtil.slideOutToBottom(this);
            visibilityChangedListener.onHide();
        }
    }

    private void attachRedPacket() {
        Activity activity = ActivityTracker.INSTANCE.getTopActivity();
        // Attaches only when the top activity is one of the SDK's two H5 game activities;
        // otherwise the method does nothing.
        if (activity instanceof H5GameActivity || activity instanceof H5PayGameActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The container is attached hidden, on that activity's UI thread.
                    mRedPacketContainer.setVisibility(View.INVISIBLE);
                    mRedPacketContainer.attachToGameActivity(activity);
                }
            });
            // A Handler on the calling thread's looper makes the container visible 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRedPacketContainer.setVisibility(View.VISIBLE);
                }
            }, 3000);

        }
    }

    /**
     * Detaches only when the current activity is H5GameActivity or H5PayGameActivity.
     */
    private void detachRedPacket() {
        Activity activity = ActivityTracker.INSTANCE.getTopActivity();
        if (activity instanceof H5GameActivity || activity instanceof H5PayGameActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRedPacketContainer.detachFromGameActivity(activity);
                }
            });
        }
    }
}

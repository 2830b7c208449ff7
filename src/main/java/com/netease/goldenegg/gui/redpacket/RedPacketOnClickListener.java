package com.netease.goldenegg.gui.redpacket;

import android.view.View;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.ui.main.MainActivity;
import com.netease.goldenegg.gui.taskpage.TaskActivity;
import com.umeng.analytics.MobclickAgent;

import app.di.subcomponent.ActivityTracker;
import app.navigation.DeepLinkRouter;

public class RedPacketOnClickListener implements View.OnClickListener {
    private RedPacketContainer mRedPacketContainer;


    public RedPacketOnClickListener(RedPacketContainer redPacketContainer) {
        mRedPacketContainer = redPacketContainer;
    }

    @Override
    public void onClick(View v) {
        try {
            // The timer is paused only while a game is running.
            if (GameManager.getInstance().getRunningGame() != null) {
                RedPacketManager.getInstance().pause();
            }

            // The analytics event fires only when the main screen (the game list) is in front.
            if (ActivityTracker.INSTANCE.getTopActivity() instanceof MainActivity) {
                MobclickAgent.onEvent(GoldenEggApp.getMyApplication(), "gamelist_redpacket_click");
            }

            // During a game the task page opens as its own activity; otherwise the main screen
            // switches to the task list.
            if (GameManager.getInstance().hasGameRunning()) {
                TaskActivity.startActivity(GoldenEggApp.getMyApplication());
            } else {
                DeepLinkRouter.INSTANCE.route(GoldenEggApp.getMyApplication(), "file:///android_asset/web/index.html#/task-list");
            }

        } finally {
            // The container is hidden even when navigation throws; the exception still propagates.
            mRedPacketContainer.setVisibility(View.INVISIBLE);
        }
    }
}

package com.netease.goldenegg.gui.redpacket;

import android.view.View;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.gui.MainActivity;
import com.netease.goldenegg.gui.taskpage.TaskActivity;
import com.umeng.analytics.MobclickAgent;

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

            // The analytics event fires only when the main page view is on the game list.
            if (MainActivity.getMainActivity().GetPageViewUrl().contains("file:///android_asset/web/index.html#/game-list")) {
                MobclickAgent.onEvent(GoldenEggApp.getMyApplication(), "gamelist_redpacket_click");
            }

            // During a game the task page opens as its own activity; otherwise the main page view
            // switches to the task list.
            if (GameManager.getInstance().hasGameRunning()) {
                TaskActivity.startActivity(GoldenEggApp.getMyApplication());
            } else {
                MainActivity.getMainActivity().RedirectPageView("file:///android_asset/web/index.html#/task-list");
                MainActivity.getMainActivity().switchToPageView();
            }

        } finally {
            // The container is hidden even when navigation throws; the exception still propagates.
            mRedPacketContainer.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * An eagerly created singleton that links the current RedPacketContainer to a RedPacketRunTimer,
 * which drives a RedPacketAnimator on that container's layout. init has to run before run, pause
 * or terminate, since they use the timer it creates; run does nothing unless a game is running.
 */
package com.netease.goldenegg.gui.redpacket;

import android.util.Log;
import android.view.View;

import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.gui.redpacket.animator.RedPacketAnimator;

/**
 * Singleton hub of the red packet logic
 */
public class RedPacketManager {
    private static final String TAG = RedPacketManager.class.getName();

    private static RedPacketManager instance = new RedPacketManager();

    private RedPacketContainer mRedPacketContainer;

    private RedPacketRunTimer timer;


    public static RedPacketManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces the container and builds a new animator and timer.
     */
    public void init(RedPacketContainer redPacketContainer) {
        this.mRedPacketContainer = redPacketContainer;


        RedPacketAnimator redPacketAnimator = new RedPacketAnimator();
        redPacketAnimator.setRedPacketLayout(mRedPacketContainer.getRedPacketComponent());
        timer = new RedPacketRunTimer(redPacketAnimator);
    }


    public RedPacketContainer getRedPacketContainer() {
        return mRedPacketContainer;
    }


    public void run() {
        if (GameManager.getInstance().getRunningGame() == null) {
            return;
        }

        mRedPacketContainer.setVisibility(View.VISIBLE);
        timer.run();
    }


    public void pause() {
        timer.pause();
    }

    public void terminate() {
        Log.d(TAG, "terminate");
        timer.terminate();
    }
}

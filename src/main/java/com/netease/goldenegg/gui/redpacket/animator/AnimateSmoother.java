/*
 * Turns red packet snapshots that arrive every few seconds into smooth progress by counting time
 * locally. run() stores the latest snapshot and starts a 100 ms timer once. Each tick, unless
 * paused, adds 100 ms to the count and pushes counted / totalCountdown to the layout. When the
 * count reaches totalCountdown, the tick plays the reward animation, pauses itself and the game
 * session, and switches to the queued next-round packet. The layout's animation listener ends that
 * reward phase by zeroing the count and showing the new round. Fields are shared by the caller
 * thread, the timer thread and animation callbacks without locking.
 */
package com.netease.goldenegg.gui.redpacket.animator;

import android.animation.Animator;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.CombeeGameSession;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.GameSessionStatusEnum;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.RedPacket;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.gui.redpacket.RedPacketLayout;

import java.util.Timer;
import java.util.TimerTask;

public class AnimateSmoother {
    private static final String TAG = AnimateSmoother.class.getName();

    private RedPacketLayout redPacketLayout;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Milliseconds counted in the current round; it only grows by TimerPeriodMs or resets to 0, so
     * it is always a multiple of 100.
     */
    private long currentRoundAlreadyCounted = 0;
    private static final int TimerPeriodMs = 100;
    /**
     * Index 6 is treated as the last round; a change from 6 to 0 counts as moving forward.
     */
    private static final int TotalRound = 6;

    private boolean isPaused;
    /**
     * The packet being animated; newCurrentRoundRedPacket is the latest snapshot from run(), and
     * nextRoundRedPacket takes over after the reward.
     */
    private RedPacket currentRoundRedPacket;
    private RedPacket newCurrentRoundRedPacket;
    private RedPacket nextRoundRedPacket;

    /**
     * While true, both layout setters do nothing, so ticks cannot overwrite the reward animation.
     */
    private boolean isPlayingRewardAnimation;

    AnimateSmoother(RedPacketLayout redPacketLayout) {
        this.redPacketLayout = redPacketLayout;
        this.redPacketLayout.AnimationProgressListener(new AnimationProgressListener());
        this.resetData();
    }

    private void resetData() {
        redPacketLayout.setAnimationData(0, 0, 0);
        isPaused = true;
        currentRoundRedPacket = null;
        newCurrentRoundRedPacket = null;
        nextRoundRedPacket = null;

        currentRoundAlreadyCounted = 0;
        isPlayingRewardAnimation = false;
    }

    public void run(RedPacket updateRedPacket, RedPacket nextRedPacket) {
        Log.d(TAG, "run, updateRedPacket=" + (new Gson()).toJson(updateRedPacket) + " nextRedPacket=" + (new Gson()).toJson(nextRedPacket));

        isPaused = false;
        newCurrentRoundRedPacket = updateRedPacket;

        // The next packet is queued only when the update is for the round being animated;
        // otherwise the earlier queued one stays.
        if (currentRoundRedPacket != null && currentRoundRedPacket.getIndex().equals(newCurrentRoundRedPacket.getIndex())) {
            nextRoundRedPacket = nextRedPacket;
        }

        if (timer == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (isPaused) {
                        return;
                    }

                    if (!shouldUpdateProgress(newCurrentRoundRedPacket, currentRoundRedPacket, currentRoundAlreadyCounted)) {
                        Log.d(TAG, "skip update progress");
                        return;
                    }

                    // The first tick after a reset adopts the snapshot and shows its round at zero
                    // progress without counting.
                    if (currentRoundRedPacket == null) {
                        currentRoundRedPacket = newCurrentRoundRedPacket;
                        updateNewRoundData(
                                Integer.parseInt(currentRoundRedPacket.getIndex()),
                                (int)currentRoundRedPacket.getCoinReward(),
                                0
                        );
                        return;
                    }


                    currentRoundAlreadyCounted += TimerPeriodMs;
                    // Fires only on exact equality; with a 30000 ms total that is the 300th
                    // counting tick.
                    if (currentRoundAlreadyCounted == currentRoundRedPacket.getTotalCountdown()) {
                        Log.d(TAG, "playRewardAnimation");
                        isPlayingRewardAnimation = true;
                        redPacketLayout.playRewardAnimation();
                        // Pausing leaves the timer scheduled but idle until the next run(); the
                        // queued packet, possibly null, becomes current, and a null one is
                        // replaced by the latest snapshot on the next tick.
                        pause();
                        pauseGameSessionOnRewardAnimationStart();
                        currentRoundRedPacket = nextRoundRedPacket;
                        return;
                    }


                    // Example: 12000 ms counted of a 30000 ms total gives 0.4.
                    double progress = currentRoundAlreadyCounted * 1.0 / (currentRoundRedPacket.getTotalCountdown() * 1.0);
                    // Same round: take the refreshed snapshot's fields and only advance the
                    // progress.
                    if (currentRoundRedPacket.getIndex().equals(newCurrentRoundRedPacket.getIndex())) {
                        currentRoundRedPacket = newCurrentRoundRedPacket;
                        updateProgress((float) progress);
                        return;
                    }


                    // Server is ahead (higher index, or the 6-to-0 wrap): keep drawing the old
                    // round with its own progress and switch to the new packet once progress
                    // reaches 1. A lower index does nothing on this tick.
                    if ((Integer.parseInt(currentRoundRedPacket.getIndex()) < Integer.parseInt(newCurrentRoundRedPacket.getIndex()))
                            || (Integer.parseInt(currentRoundRedPacket.getIndex()) == TotalRound && Integer.parseInt(newCurrentRoundRedPacket.getIndex()) == 0)) {
                        if (progress >= 1) {
                            currentRoundRedPacket = newCurrentRoundRedPacket;
                        }
                        updateNewRoundData(
                                Integer.parseInt(currentRoundRedPacket.getIndex()),
                                (int)currentRoundRedPacket.getCoinReward(),
                                (float) progress
                        );
                    }
                }
            };

            timer = new Timer();
            timer.schedule(timerTask, 0, TimerPeriodMs);
        }
    }

    public void pause() {
        isPaused = true;
    }

    public void terminate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        resetData();
    }

    /**
     * Compares the newest snapshot's index and countdowns with the round being animated.
     */
    private boolean shouldUpdateProgress(
            RedPacket redPacket,
            RedPacket currentRoundRedPacket,
            long currentRoundAlreadyCounted
    ){
        return shouldUpdateProgress(
                Integer.parseInt(redPacket.getIndex()),
                redPacket.getOpenCountdown(),
                redPacket.getTotalCountdown(),
                currentRoundRedPacket,
                currentRoundAlreadyCounted
        );
    }

    private boolean shouldUpdateProgress(
            int index,
            long openCountdown,
            long totalCountdown,
            RedPacket currentRoundRedPacket,
            long currentRoundAlreadyCounted
    ) {
        // Returns true when nothing is animated, when the server index is ahead or wraps 6 to 0,
        // or when the snapshot matches the animated one in index and openCountdown. Otherwise the
        // tick proceeds only while the count is below totalCountdown - openCountdown. Example:
        // total 30000, new openCountdown 10000 differing from the animated one: counting stops at
        // 20000 and holds there.
        if (currentRoundRedPacket == null) {
            return true;
        }

        boolean gapForUpdate;
        boolean shouldUpdate = true;
        Log.d(TAG,
                "clientAlreadyCountdown=" + currentRoundAlreadyCounted
                        + " serverCountdown=" + (totalCountdown - openCountdown)
        );
        Log.d(TAG,
                "clientData index()=" + Integer.parseInt(currentRoundRedPacket.getIndex())
                        + " clientData openCountdown()=" + currentRoundRedPacket.getOpenCountdown()
                        + " serverData index()=" + index
                        + " serverData openCountdown()=" + openCountdown
        );
        gapForUpdate = Integer.parseInt(currentRoundRedPacket.getIndex()) < index;
        if (!gapForUpdate) {
            gapForUpdate = Integer.parseInt(currentRoundRedPacket.getIndex()) == TotalRound && index == 0;
        }
        if (gapForUpdate) {
            return true;
        }

        gapForUpdate = !(Integer.parseInt(currentRoundRedPacket.getIndex()) == index && currentRoundRedPacket.getOpenCountdown() == openCountdown);
        if (!gapForUpdate) {
            return true;
        }

        gapForUpdate = currentRoundAlreadyCounted < (totalCountdown - openCountdown);
        if (!gapForUpdate) {
            shouldUpdate = false;
        }

        return shouldUpdate;
    }

    /**
     * Both layout setters are skipped during the reward animation; the round shown afterwards
     * comes from showNextRound.
     */
    private void updateNewRoundData(int index, int bonus, float progress) {
        if (isPlayingRewardAnimation) {
            return;
        }

        redPacketLayout.setAnimationData(index, bonus, progress);
    }

    private void updateProgress(float progress) {
        if (isPlayingRewardAnimation) {
            return;
        }

        redPacketLayout.setAnimationProgress(progress);
    }

    private void pauseGameSessionOnRewardAnimationStart() {
        // Uses the stored session's game id and marks it Paused without waiting for the write.
        CombeeGameSession gameSession = DataContext.getGameSessionStorage().getGameSession();
        DataContext.getGameSessionStorage().updateGameSessionAsync(
                gameSession.gameId,
                GameSessionStatusEnum.Paused,
                null,
                null
        );
    }

    private class AnimationProgressListener extends AbstractAnimationProgressListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The end of the reward animation starts the next round's display.
            showNextRound();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel ends the reward phase only if one was playing; other cancels are ignored.
            if (!isPlayingRewardAnimation) {
                return;
            }
            showNextRound();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        /**
         * Zeroes the count and redraws the queued round at zero progress; counting stays paused
         * until run() clears isPaused.
         */
        private void showNextRound() {
            isPlayingRewardAnimation = false;
            currentRoundAlreadyCounted = 0;
            if (currentRoundRedPacket != null) {
                updateNewRoundData(
                        Integer.parseInt(currentRoundRedPacket.getIndex()),
                        (int)currentRoundRedPacket.getCoinReward(),
                        0
                );
            }
        }

        @Override
        public void onProgressUpdated(float progress) {
            Log.d(TAG, "progress=" + progress);
        }
    }
}

/*
 * Keeps the red packet animation running only while the caller keeps pinging through run(). run()
 * starts a one-second java.util.Timer if none exists and stamps the ping time. Each tick pauses
 * everything when no ping came within 8 seconds. Otherwise, about every 5 seconds, the tick
 * refreshes the running game's session from storage and hands its current and next red packets to
 * the animator. pause() stops the timer and marks the session Paused, and terminate() also clears
 * the animator.
 */
package com.netease.goldenegg.gui.redpacket;

import android.util.Log;

import com.netease.goldenegg.combee.entity.hierarchy.gameSession.CombeeGameSession;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.GameSessionStatusEnum;
import com.netease.goldenegg.datacontext.DataContext;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.gui.redpacket.animator.RedPacketAnimator;
import com.netease.goldenegg.service.Game.GameEntity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RedPacketRunTimer {
    private static final String TAG = RedPacketRunTimer.class.getName();

    /**
     * Written by run() on the caller's thread and read by the timer thread.
     */
    private long lastPingTime = 0;
    private long lastRefreshGameSessionTime = 0;
    private static final int TimerPeriodMs = 1000; // every 1 second check

    private Timer timer;
    private TimerTask timerTask;
    private static final int TimerDelayMs = 0;

    private static final int TimeGapAutoPauseMs = 8 * 1000;// 8 seconds

    private static final int TimeGapShouldRefreshGameSessionMs = 5 * 1000;// 5 seconds

    private RedPacketAnimator redPacketAnimator;

    RedPacketRunTimer(RedPacketAnimator redPacketAnimator) {
        this.redPacketAnimator = redPacketAnimator;
    }

    public void run() {
        if (timer == null) {
            try {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        long currentTime = new Date().getTime();
                        // Example: last ping at 10000 ms and a tick at 18500 ms give a gap of
                        // 8500, over 8000, so the timer cancels itself from its own thread; the
                        // next run() builds a fresh one.
                        if (TimeGapAutoPauseMs < currentTime - lastPingTime) {
                            pause();
                            return;
                        }

                        // Zero means no refresh has happened yet, so the first tick with a running
                        // game refreshes at once.
                        if (lastRefreshGameSessionTime == 0
                                || TimeGapShouldRefreshGameSessionMs < currentTime - lastRefreshGameSessionTime) {
                            runRedPacket();
                        }
                    }
                };
                timer = new Timer();
                timer.schedule(timerTask, TimerDelayMs, TimerPeriodMs);
            } catch (Exception e) {
                Log.e(TAG, "new timer error, maybe timer is cancelled");
                e.printStackTrace();
            }
        }
        // Stamped on every call, including calls that find a timer already running; these repeated
        // pings are what keep the ticks from auto-pausing.
        lastPingTime = new Date().getTime();
    }

    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        pauseRedPacket();
    }

    public void terminate() {
        pause();
        redPacketAnimator.terminate();
    }

    private void runRedPacket() {
        GameEntity runningGame = GameManager.getInstance().getRunningGame();
        if (runningGame == null) {
            return;
        }

        // Stamped before the session lookup, so a null session still waits out the 5-second gap
        // before the next try.
        lastRefreshGameSessionTime = new Date().getTime();
        CombeeGameSession gameSession = DataContext.getGameSessionStorage().createOrUpdateGameSession(runningGame.entityId);
        if (gameSession == null) {
            return;
        }
        // A session without a current red packet clears the animator and its display.
        if (gameSession.currentRedPacket != null) {
            redPacketAnimator.run(gameSession.currentRedPacket, gameSession.nextRedPacket);
        } else {
            redPacketAnimator.terminate();
        }
    }

    private void pauseRedPacket() {
        // With no stored session nothing is written and the animator is left as is.
        CombeeGameSession gameSession = DataContext.getGameSessionStorage().getGameSession();
        if (gameSession == null) {
            return;
        }
        GameEntity runningGame = GameManager.getInstance().getRunningGame();
        if (runningGame == null) {
            return;
        }

        // Marks the session Paused synchronously; the returned session decides whether the
        // animator freezes on its packet or is cleared.
        gameSession = DataContext.getGameSessionStorage().updateGameSessionSync(
                runningGame.entityId,
                GameSessionStatusEnum.Paused
        );

        if (gameSession == null) {
            return;
        }

        if (gameSession.currentRedPacket != null) {
            redPacketAnimator.pause(gameSession.currentRedPacket); // pause just set isPaused to TRUE
        } else {
            redPacketAnimator.terminate();
        }
    }
}

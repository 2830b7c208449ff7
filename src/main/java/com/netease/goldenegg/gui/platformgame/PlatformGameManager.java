package com.netease.goldenegg.gui.platformgame;

import android.app.Activity;

import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.ui.game.GameActivity;

import app.di.subcomponent.ActivityTracker;

/**
 * Runs the in-house ("platform") H5 games in GameActivity and remembers the one started last.
 */
public class PlatformGameManager {

    private GameEntity runningGame;

    private volatile static PlatformGameManager instance = null;
    private PlatformGameManager() {}

    public static PlatformGameManager getInstance() {
        if (instance == null) {
            synchronized (PlatformGameManager.class) {
                if (instance == null) {
                    instance = new PlatformGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the game's url from the top activity; the game id is the platform's entity id.
     */
    public void startGame(GameEntity game) {
        runningGame = game;
        GameActivity.Companion.startGameActivity(ActivityTracker.INSTANCE.getTopActivity(), game.entityId, game.gameUrl);
    }

    /**
     * A game runs while a GameActivity is alive, so closing that screen ends it.
     */
    public boolean hasGameRunning() {
        if (runningGame == null) {
            return false;
        }
        for (Activity activity : ActivityTracker.INSTANCE.getAllActivities()) {
            if (activity instanceof GameActivity) {
                return true;
            }
        }
        return false;
    }

    public GameEntity getRunningGame() {
        return hasGameRunning() ? runningGame : null;
    }
}

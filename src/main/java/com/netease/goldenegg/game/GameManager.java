/*
 * Routes game operations to one of three type-specific managers and fetches game records from
 * GameService. Loading the recommendation and searching both call blockingFirst, so they hold the
 * calling thread until the service emits. Errors there are logged and swallowed, leaving null or
 * the previous value. The running-state queries check PlatformGameManager, then CmGameManager,
 * then MgcGameManager, and startGame dispatches on the game's numeric type.
 */
package com.netease.goldenegg.game;

import android.util.Log;

import com.google.gson.Gson;
import com.netease.goldenegg.cmgame.CmGameManager;
import com.netease.goldenegg.game.mgc.MgcGameManager;
import com.netease.goldenegg.gui.platformgame.PlatformGameManager;
import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.service.Game.GameService;
import com.netease.goldenegg.service.Game.GameTypeEnum;

public class GameManager {

    private final static String TAG = GameManager.class.getName();

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static GameManager instance = null;

    /**
     * Last successful result of loadRecommendGame; null until a load succeeds.
     */
    private GameEntity recommendGame;

    private GameManager() {

    }

    public static GameManager getInstance() {
        if (instance == null) {
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    public void loadRecommendGame() {
        try {
            // If this throws, recommendGame keeps its previous value.
            recommendGame = GameService.httpGetRecommendGame().blockingFirst();
        } catch (Exception e) {
            Log.e(TAG, "load recommend game error, " + e.getMessage());
            e.printStackTrace();
        }
    }

    public GameEntity getRecommendGame() {
        return recommendGame;
    }

    /**
     * Sends a query entity holding only the type and factGameId, and returns null when the request
     * throws; MgcGameManager calls it with GameTypeEnum.Mgc when a mini game is shown.
     */
    public GameEntity searchGameByType(String factGameId, GameTypeEnum gte) {
        GameEntity result = null;
        try {
            GameEntity searchGame = new GameEntity();
            searchGame.type = gte.value;
            searchGame.factGameId = factGameId;
            result = GameService.httpGetByType(searchGame).blockingFirst();
            Log.d(TAG, String.format("searched game id [%s] by fact game id [%s] and type [%d]", new Gson().toJson(result), factGameId, gte.value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasGameRunning() {
        if (PlatformGameManager.getInstance().hasGameRunning()) {
            return true;
        } else if (CmGameManager.getInstance().hasGameRunning()) {
            return true;
        } else if (MgcGameManager.getInstance().hasGameRunning()) {
            return true;
        }
        return false;
    }

    // only one game be allowed running, so just return the first one has game running
    public GameEntity getRunningGame() {
        // Managers are checked in a fixed order and the first one reporting a running game
        // supplies it.
        if (PlatformGameManager.getInstance().hasGameRunning()) {
            return PlatformGameManager.getInstance().getRunningGame();
        } else if (CmGameManager.getInstance().hasGameRunning()) {
            return CmGameManager.getInstance().getRunningGame();
        } else if (MgcGameManager.getInstance().hasGameRunning()) {
            return MgcGameManager.getInstance().getRunningGame();
        }
        return null;
    }

    /**
     * game must be non-null; a type matching none of the three values starts nothing.
     */
    public void startGame(GameEntity game) {
        if (game.type == GameTypeEnum.Platform.value) {
            PlatformGameManager.getInstance().startGame(game);
        } else if (game.type == GameTypeEnum.Baoqu.value) {
            CmGameManager.getInstance().startGame(game);
        } else if (game.type == GameTypeEnum.Mgc.value) {
            MgcGameManager.getInstance().startGame(game);
        }
    }
}

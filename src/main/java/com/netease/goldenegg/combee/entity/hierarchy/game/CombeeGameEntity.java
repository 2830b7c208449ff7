/*
 * Bridges Combee game requests to the native game layer. GetOne reports the id of the game that
 * GameManager says is running. Post sends a local broadcast that either switches to the running
 * game's view or starts a new game, passing the request's fields as intent extras. The
 * localStorageKey constants are the extra names the receiver must read.
 */
package com.netease.goldenegg.combee.entity.hierarchy.game;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.service.Game.GameEntity;

public class CombeeGameEntity {
    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("game_url")
    private String gameUrl;

    @SerializedName("source_type")
    private GameSourceTypeEnum sourceType;

    @SerializedName("fact_game_id")
    private String factGameId;

    /**
     * Static, so Gson skips them; they name the extras of the game-start broadcast and must match
     * the names the receiver reads.
     */
    public static transient String localStorageKeyGameId = "coins-reward-minigames:game-id";
    public static transient String localStorageKeyGameSourceType = "coins-reward-minigames:game-source-type";
    public static transient String localStorageKeyGameUrl = "coins-reward-minigames:game-url";
    public static transient String localStorageKeyFactGameId = "coins-reward-minigames:fact-game-id";

    /**
     * The gameId argument is ignored; with no running game the reply is an entity whose fields are
     * all null.
     */
    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String gameId){
        CombeeGameEntity combeeGameEntity = new CombeeGameEntity();
        GameEntity runningGame = GameManager.getInstance().getRunningGame();
        if (runningGame != null) {
            combeeGameEntity.entityId = runningGame.entityId;
        }
        return RequestHandlerResult.createSingleEntity(combeeGameEntity);
    }

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(CombeeGameEntity request) {
        try {
            Intent intent = null;

            // When a game is already running the request's fields are not sent, so a Post for
            // another game only switches to the running one.
            if (GameManager.getInstance().hasGameRunning()) {
                // intent for switch to game view.
                intent = new Intent("switch-game-view-event");
            } else {
                // intent for start game.
                intent = new Intent("game-start-event");
                intent.putExtra(CombeeGameEntity.localStorageKeyGameId, request.entityId);
                intent.putExtra(CombeeGameEntity.localStorageKeyFactGameId, request.factGameId);
                intent.putExtra(CombeeGameEntity.localStorageKeyGameUrl, request.gameUrl);
                // toString gives the Java constant name, for example Platform, not the serialized
                // PLATFORM. A null sourceType throws here, and the catch turns that into an error
                // result.
                intent.putExtra(CombeeGameEntity.localStorageKeyGameSourceType, request.sourceType.toString());
            }

            LocalBroadcaster.getLocalBroadcastManager().sendBroadcast(intent);
        }
        catch (Exception e){
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }

        // On success the request is echoed back unchanged.
        return RequestHandlerResult.createSingleEntity(request);
    }
}

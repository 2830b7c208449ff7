/*
 * Describes a game session: its game, its status and its current and next red packets. GetOne
 * ignores the requested id and returns whatever session the game-session storage in DataContext
 * holds.
 */
package com.netease.goldenegg.combee.entity.hierarchy.gameSession;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;

public class CombeeGameSession {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("status")
    public GameSessionStatusEnum status;

    @SerializedName("current_red_packet")
    public RedPacket currentRedPacket;

    @SerializedName("next_red_packet")
    public RedPacket nextRedPacket;

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String gameSessionId)
    {
        // No id check is made, so every id gets the same stored session.
        return RequestHandlerResult.createSingleEntity(DataContext.getGameSessionStorage().getGameSession());
    }
}

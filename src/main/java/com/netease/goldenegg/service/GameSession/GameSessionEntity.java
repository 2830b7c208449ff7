/*
 * Gson-mapped game session, sent to and received from the per-user game session endpoint, carrying
 * the current and next red packet and the session status.
 */
package com.netease.goldenegg.service.GameSession;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.GameSessionStatusEnum;
import com.netease.goldenegg.combee.entity.hierarchy.gameSession.RedPacket;

public class GameSessionEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("current_red_packet")
    public RedPacket currentRedPacket;

    @SerializedName("next_red_packet")
    public RedPacket nextRedPacket;

    /**
     * httpPatch logs this status together with entityId.
     */
    @SerializedName("status")
    public GameSessionStatusEnum status;

}

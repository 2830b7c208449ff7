/*
 * Describes a third-party game record (id, icon, name, last play time), but the GetAll handler
 * reads no records: it broadcasts an event asking the app to show the third-party games list and
 * answers with an empty collection.
 */
package com.netease.goldenegg.combee.entity.hierarchy.thirdPartyGame;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;

public class ThirdPartyGameEntity {

    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("game_id")
    private String gameId;

    @SerializedName("game_icon_url")
    private String gameIconUrl;

    @SerializedName("game_name")
    private String gameName;

    @SerializedName("last_play_time")
    private long lastPlayTime;



    @ProcessorType(Message.OperationEnum.GetAll)
    private static RequestHandlerResult displayAllThirdPartyGames(){
        try {
            Intent intent = new Intent("display-third-party-games-event");
            LocalBroadcaster.getLocalBroadcastManager().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }
        // Empty array with a count of 0: the games are shown by whoever receives the broadcast,
        // not returned in this response.
        return RequestHandlerResult.createQueryCollection(new ThirdPartyGameEntity[]{}, 0);
    }

}

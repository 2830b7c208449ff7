/*
 * Handles a posted tip by sending a local broadcast asking the UI to show the close button tip;
 * the position type is not read, so every post sends the same event.
 */
package com.netease.goldenegg.combee.entity.hierarchy.tip;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;

public class TipEntity {

    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("position_type")
    private TipPositionTypeEnum positionType;



    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(TipEntity entity){
        try {
            Intent intent = new Intent("display-close-button-tip-event");
            LocalBroadcaster.getLocalBroadcastManager().sendBroadcast(intent);
        } catch (Exception e) {
            // A failed broadcast becomes an error result carrying the exception message instead of
            // propagating.
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }
        return RequestHandlerResult.createSingleEntity(entity);
    }

}

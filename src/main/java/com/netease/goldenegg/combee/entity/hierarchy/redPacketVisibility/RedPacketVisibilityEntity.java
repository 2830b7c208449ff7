/*
 * Handles a Patch request by sending the requested red packet visibility as a local broadcast for
 * listeners in the app, with the status carried as an intent extra.
 */
package com.netease.goldenegg.combee.entity.hierarchy.redPacketVisibility;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;

public class RedPacketVisibilityEntity {

    @SerializedName("status")
    private RedPacketVisibilityStatusEnum status;

    /**
     * Receivers must read the extra under this same key; the value is the enum constant name, e.g.
     * Visible rather than the wire form VISIBLE.
     */
    public static transient String intentExtraKeyRedPacketVisibility = "red-packet-visibility";

    @ProcessorType(Message.OperationEnum.Patch)
    private static RequestHandlerResult patch(RedPacketVisibilityEntity entity){
        try {
            Intent intent = new Intent("patch-red-packet-visibility-event");
            intent.putExtra(intentExtraKeyRedPacketVisibility, entity.status.toString());
            LocalBroadcaster.getLocalBroadcastManager().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return RequestHandlerResult.createError(ErrorResponse.error(e.getMessage()));
        }
        return RequestHandlerResult.createSingleEntity(entity);
    }

}

/*
 * Serves a read-only singleton entity for GetOne requests. Its name is the app channel name, read
 * from CommonInfoStore at the time of each request.
 */
package com.netease.goldenegg.combee.entity.hierarchy.appChannel;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.storage.CommonInfoStore;

public class AppChannelEntity {
    @SerializedName("name")
    private String name;

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String id) {
        // Only the reserved only-one id is accepted. Any other id gets an invalid-params error
        // whose message names the accepted id.
        if(!id.equals(EntityHierarchyConstant.getOnlyOneId())) {
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("app channel only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }

        AppChannelEntity channelEntity = new AppChannelEntity();
        // A new entity is built on every call, so a change to the store field shows up on the next
        // request.
        channelEntity.name =  CommonInfoStore.appChanelName;
        return RequestHandlerResult.createSingleEntity(channelEntity);
    }
}

/*
 * Serves GetOne requests for the single Umeng context, returning the device token held by the
 * Umeng storage in DataContext.
 */
package com.netease.goldenegg.combee.entity.hierarchy.umengContext;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;

public class UmengContextEntity {

    @SerializedName("device_token")
    public String deviceToken;


    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String id){
        // Only the single id from EntityHierarchyConstant is accepted; any other id gets an
        // invalid-params error that names the allowed id. A null id throws here, since equals is
        // called on it.
        if (!id.equals(EntityHierarchyConstant.getOnlyOneId())){
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("launcher only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }
        UmengContextEntity entity = new UmengContextEntity();
        entity.deviceToken = DataContext.getUmengStorage().deviceToken;
        return RequestHandlerResult.createSingleEntity(entity);
    }

}

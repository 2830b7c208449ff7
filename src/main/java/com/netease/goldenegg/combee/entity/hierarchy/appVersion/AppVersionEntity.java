/*
 * Serves a singleton version entity for GetOne requests, and accepts only the reserved only-one
 * id.
 */
package com.netease.goldenegg.combee.entity.hierarchy.appVersion;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.reflection.ProcessorType;

public class AppVersionEntity {
    @SerializedName("name")
    private String name;

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getOne(String id) {
        // Any id other than the only-one id returns an invalid-params error, and no entity is
        // built.
        if(!id.equals(EntityHierarchyConstant.getOnlyOneId())) {
            return RequestHandlerResult.createError(ErrorResponse.invalidParamsError(String.format("version only support id [%s].", EntityHierarchyConstant.getOnlyOneId())));
        }

        AppVersionEntity entity = new AppVersionEntity();
        // The version name is a string literal, so every successful request returns the same value
        // whatever build is running.
        entity.name = "1.2.3";
        return RequestHandlerResult.createSingleEntity(entity);
    }
}

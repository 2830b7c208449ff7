/*
 * On Post, exchanges a WeChat authorization code for a user session through the session storage
 * and returns it as a SwitchWechatLoginEntity, with the original code attached.
 */
package com.netease.goldenegg.combee.entity.hierarchy.switchWechatLogin;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.UserSessionEntity;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;

public class SwitchWechatLoginEntity extends UserSessionEntity {

    /**
     * Read from the request's "code" field and echoed back in a successful response.
     */
    @SerializedName("code")
    public String code;

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(SwitchWechatLoginEntity entity) {
        UserSessionEntity userSessionEntity = DataContext.getUserSessionStorage().switchWechatLogin(entity.code);
        if (userSessionEntity != null) {
            // A new instance is needed because the storage returns the parent UserSessionEntity;
            // any field added to UserSessionEntity must also be copied here or it will be missing
            // from the response.
            SwitchWechatLoginEntity loginEntity = new SwitchWechatLoginEntity();
            loginEntity.entityId = userSessionEntity.entityId;
            loginEntity.authenticationToken = userSessionEntity.authenticationToken;
            loginEntity.userId = userSessionEntity.userId;
            loginEntity.deviceId = userSessionEntity.deviceId;
            loginEntity.continuousLoginDays = userSessionEntity.continuousLoginDays;
            loginEntity.loginDays = userSessionEntity.loginDays;
            loginEntity.loginType = userSessionEntity.loginType;
            loginEntity.loginSource = userSessionEntity.loginSource;
            loginEntity.umengContext = userSessionEntity.umengContext;
            loginEntity.isFirstLogin = userSessionEntity.isFirstLogin;
            loginEntity.createTime = userSessionEntity.createTime;
            loginEntity.code = entity.code;
            return RequestHandlerResult.createSingleEntity(loginEntity);
        } else {
            // With no session the response is an empty entity, not an error, so callers detect
            // failure from empty fields such as authenticationToken.
            return RequestHandlerResult.createSingleEntity(new SwitchWechatLoginEntity());
        }
    }

}

package com.netease.goldenegg.combee.entity.hierarchy.wechatLogin;

import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Posted to "/wechat-login": asks WeChat to authorize the app. WeChat answers with a code, which
 * the page then posts to "/switch-wechat-login".
 */
public class WechatLoginEntity {

    /**
     * The entity is echoed back at once; a missing WeChat or a failed request only shows a toast
     * (WechatStorage).
     */
    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(WechatLoginEntity entity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_golden_egg";
        DataContext.getWechatStorage().sendWechatRequest(req);
        return RequestHandlerResult.createSingleEntity(entity);
    }
}

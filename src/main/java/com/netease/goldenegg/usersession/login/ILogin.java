package com.netease.goldenegg.usersession.login;

import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.service.UserSession.UserSessionEntity;

public interface ILogin {
    /**
     * 实际的登录动作
     *
     * @return UserSession登录结果
     * @throws LoginError 发生错误时需要抛出
     */
    UserSessionEntity doLogin(UmengContextEntity umengContext) throws LoginError;

    /**
     * 登录成功后的回调
     * @param userSession userSession登录结果
     */
    void onLoggedIn(UserSessionEntity userSession);
}

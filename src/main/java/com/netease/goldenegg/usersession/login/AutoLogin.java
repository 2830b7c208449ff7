/*
 * Logs in again with an auth token saved earlier in key-value storage. The token and the given
 * umengContext go into a UserSessionEntity, which is posted through UserSessionService. The
 * calling thread then blocks until the first response arrives.
 */
package com.netease.goldenegg.usersession.login;

import android.util.Log;

import com.netease.goldenegg.combee.entity.hierarchy.launch.LaunchEntity;
import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.service.UserSession.UserSessionEntity;
import com.netease.goldenegg.service.UserSession.UserSessionService;
import com.netease.goldenegg.storage.KeyValueStorage;

import io.reactivex.Observable;

public class AutoLogin implements ILogin {
    public static final String TAG = AutoLogin.class.getName();

    @Override
    public UserSessionEntity doLogin(UmengContextEntity umengContext) throws LoginError {

        String token = KeyValueStorage.getInstance().getString(LaunchEntity.authTokenKey);
        // A missing token fails before any request is sent. This LoginError is thrown outside the
        // try block, so it keeps its own message instead of being wrapped.
        if (token == null) {
            throw new LoginError(LoginError.ERR_MSG_INVALID_AUTH_TOKEN);
        }

        // 设置登录态DTO
        UserSessionEntity dto = new UserSessionEntity();
        dto.authenticationToken = token;
        dto.umengContext = umengContext;

        // 发起请求并获取结果
        try {
            Observable<UserSessionEntity> rsp = UserSessionService.httpPost(dto);
            // blockingFirst waits for the first emitted session. If the observable errors or
            // completes empty, the exception lands in the catch below.
            return rsp.blockingFirst();
        } catch (Exception e) {
            Log.e(TAG, "auto login error: " + e.getMessage());
            // Any failure in the request or the response is reported to callers as a LoginError
            // carrying the original message, as the ILogin contract asks.
            throw new LoginError(e.getMessage());
        }
    }

    @Override
    public void onLoggedIn(UserSessionEntity userSession) {

    }
}

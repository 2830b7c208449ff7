/*
 * Logs in as a device-bound guest. The device id, the MAC address and an MD5 sign over both are
 * sent as a Device login source inside a UserSessionEntity. The call blocks until
 * UserSessionService returns the session.
 */
package com.netease.goldenegg.usersession.login;

import android.util.Log;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.LoginSourceTypeEnum;
import com.netease.goldenegg.service.UserSession.GuestLoginSourceEntity;
import com.netease.goldenegg.service.UserSession.UserSessionEntity;
import com.netease.goldenegg.service.UserSession.UserSessionService;
import com.netease.goldenegg.util.DeviceUtil;

import io.reactivex.Observable;

import app.calendar2.AppUtils;

public class GuestLogin implements ILogin {
    public static final String TAG = GuestLogin.class.getName();

    @Override
    public UserSessionEntity doLogin(UmengContextEntity umengContext) throws LoginError {
        final GoldenEggApp context = GoldenEggApp.getMyApplication();
        String deviceId = DeviceUtil.getDeviceId();
        // getMacAddress can return null when Wi-Fi is off; String.format then writes the text
        // "null" into the signed string, so a sign is still computed.
        String macAddress = DeviceUtil.getMacAddress(context);
        // The sign is the MD5 of deviceId, macAddress and a fixed string literal, joined with no
        // separator in that order; changing the order or the literal changes every sign sent.
        String sign = AppUtils.INSTANCE.md5(String.format("%s%s%s", deviceId, macAddress, "LOGIN_SIGN_SECRET_PLACEHOLDER"));

        GuestLoginSourceEntity loginSource = new GuestLoginSourceEntity();
        loginSource.deviceId = deviceId;
        loginSource.macAddress = macAddress;
        loginSource.sign = sign;

        // 设置登录态DTO
        UserSessionEntity dto = new UserSessionEntity();
        // loginType Device goes with the GuestLoginSourceEntity set as loginSource, whereas
        // AutoLogin sends neither and fills authenticationToken instead.
        dto.loginType = LoginSourceTypeEnum.Device;
        dto.loginSource = loginSource;
        dto.umengContext = umengContext;

        // 发起请求并获取结果
        try {
            Observable<UserSessionEntity> rsp = UserSessionService.httpPost(dto);
            // Blocks the calling thread until the first session is emitted; errors and an empty
            // stream both end in the catch.
            return rsp.blockingFirst();
        } catch (Exception e) {
            Log.e(TAG, "guest login error: " + e.getMessage());
            throw new LoginError(e.getMessage());
        }
    }

    @Override
    public void onLoggedIn(UserSessionEntity userSession) {

    }
}

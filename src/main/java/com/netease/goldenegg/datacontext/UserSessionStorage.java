/*
 * Owns the logged-in user session. login tries auto login and falls back to guest login,
 * switchWechatLogin replaces the session after binding a WeChat code, and logout clears it. Every
 * successful path goes through onLoggedIn. onLoggedIn caches the session, restarts the 30-minute
 * expiry clock, stores the token for WeChat logins, and announces the login to the web side
 * through BridgerPool and to native code through a local broadcast. getGlobalUserSession serves
 * the cache while it is fresh and logs in again otherwise.
 */
package com.netease.goldenegg.datacontext;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.netease.goldenegg.broadcast.LocalBroadcaster;
import com.netease.goldenegg.combee.BridgerPool;
import com.netease.goldenegg.combee.EntityEvent;
import com.netease.goldenegg.combee.EntityEventBuilder;
import com.netease.goldenegg.combee.entity.hierarchy.EntityHierarchyConstant;
import com.netease.goldenegg.combee.entity.hierarchy.launch.LaunchEntity;
import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.LoginSourceTypeEnum;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.UserSessionEntity;
import com.netease.goldenegg.gui.redpacket.RedPacketManager;
import com.netease.goldenegg.service.BindWechat.BindWechatEntity;
import com.netease.goldenegg.service.BindWechat.BindWechatService;
import com.netease.goldenegg.storage.KeyValueStorage;
import com.netease.goldenegg.usersession.login.AutoLogin;
import com.netease.goldenegg.usersession.login.GuestLogin;

import java.util.Date;

public class UserSessionStorage {

    private static final String TAG = UserSessionStorage.class.getName();

    /**
     * Logs in eagerly when DataContext.init runs. The returned session is discarded because
     * onLoggedIn has already cached it.
     */
    public void init() {
        login();
    }

    /**
     * Only onLoggedIn sets this and only logout clears it, so a failed login leaves the previous
     * value in place.
     */
    private UserSessionEntity cacheUserSession;

    /**
     * Epoch milliseconds of the last ping. logout sets it to 0 so the session counts as expired.
     */
    private long lastUpdateTime;

    public UserSessionEntity getGlobalUserSession() {
        if (!isUserSessionExpired() && cacheUserSession != null) {
            return cacheUserSession;
        }
        return login();
    }

    /**
     * With false, returns whatever is cached without any login work, even if it is null or older
     * than 30 minutes.
     */
    public UserSessionEntity getGlobalUserSession(boolean refreshIfExpired) {
        if (refreshIfExpired) {
            return getGlobalUserSession();
        }
        return cacheUserSession;
    }

    public UserSessionEntity login() {
        Log.d(TAG, "======== login ========");
        // Pinging here marks the clock fresh even if both logins then fail. getGlobalUserSession
        // still retries in that case, because the cache stays empty.
        pingLocalUserSession();

        String deviceToken = DataContext.getUmengStorage().deviceToken;
        //如果获取不到，使用storage当中存储的
        if (TextUtils.isEmpty(deviceToken)) {
            // Whatever the stored key yields is passed on unchanged in the Umeng context.
            deviceToken = KeyValueStorage.getInstance().getString(UmengStorage.DeviceTokenStorageKey);
            Log.d(TAG, "use stored deviceToken: " + deviceToken);
        }

        UmengContextEntity umengContextEntity = new UmengContextEntity();
        umengContextEntity.deviceToken = deviceToken;

        UserSessionEntity userSessionEntity = doAutoLogin(umengContextEntity);
        // Guest login runs whenever the auto path throws, including inside onLoggedIn; if guest
        // login also fails, the method returns null.
        if (null == userSessionEntity) {
            userSessionEntity = doGuestLogin(umengContextEntity);
        }
        Log.d(TAG, "login success: " + (userSessionEntity == null ? null : userSessionEntity.userId));
        return userSessionEntity;
    }

    private UserSessionEntity doAutoLogin(UmengContextEntity umengContextEntity) {
        try {
            com.netease.goldenegg.service.UserSession.UserSessionEntity userSessionEntity = new AutoLogin().doLogin(umengContextEntity);

            return onLoggedIn(userSessionEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private UserSessionEntity doGuestLogin(UmengContextEntity umengContextEntity) {
        try {
            com.netease.goldenegg.service.UserSession.UserSessionEntity userSessionEntity = new GuestLogin().doLogin(umengContextEntity);

            return onLoggedIn(userSessionEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UserSessionEntity switchWechatLogin(String authorizedCode) {
        Log.d(TAG, "======== switchWechatLogin ========");
        pingLocalUserSession();

        try {
            BindWechatEntity bindWechatEntity = new BindWechatEntity();
            bindWechatEntity.code = authorizedCode;

            // If this request throws, the catch returns null before logout runs, so the existing
            // session stays cached.
            BindWechatEntity resp = BindWechatService.httpPost(bindWechatEntity).blockingFirst();

            // 删除之前记录的登录态
            logout();

            // This assignment compiles because BindWechatEntity is a service UserSessionEntity, so
            // the bind response itself becomes the new session.
            com.netease.goldenegg.service.UserSession.UserSessionEntity userSessionEntity = resp;

            return onLoggedIn(userSessionEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the service entity into the combee UserSessionEntity field by field. A field added to
     * the session must also be copied here, or it stays at its default.
     */
    private UserSessionEntity onLoggedIn(com.netease.goldenegg.service.UserSession.UserSessionEntity userSessionEntity) {
        Log.d(TAG, "======== onLoggedIn ========");
        UserSessionEntity localUserSession = new UserSessionEntity();
        localUserSession.entityId = userSessionEntity.entityId;
        localUserSession.authenticationToken = userSessionEntity.authenticationToken;
        localUserSession.userId = userSessionEntity.userId;
        localUserSession.deviceId = userSessionEntity.deviceId;
        localUserSession.continuousLoginDays = userSessionEntity.continuousLoginDays;
        localUserSession.loginDays = userSessionEntity.loginDays;
        localUserSession.loginType = userSessionEntity.loginType;
        localUserSession.loginSource = userSessionEntity.loginSource;
        localUserSession.umengContext = userSessionEntity.umengContext;
        localUserSession.isFirstLogin = userSessionEntity.isFirstLogin;
        localUserSession.createTime = userSessionEntity.createTime;

        cacheUserSession = localUserSession;

        // Restarts the 30-minute clock at the moment the new session is actually cached.
        pingLocalUserSession();

        //只有微信登录的时候保存authenticationToken
        if (localUserSession.loginType == LoginSourceTypeEnum.Weixin) {
            KeyValueStorage.getInstance().setValueSync(LaunchEntity.authTokenKey, localUserSession.authenticationToken);

        }

        // broadcast loggedin to pool
        try {
            // Each broadcast has its own try, so a failure on the web bridge still lets the native
            // broadcast go out. Neither failure undoes the cached session.
            EntityEvent loggedInEvent = new EntityEventBuilder()
                    .entity(localUserSession)
                    .id(EntityHierarchyConstant.getOnlyOneId())
                    .Patch(localUserSession)
                    .Build();
            BridgerPool.getInstance().broadcastEntityEvent(loggedInEvent);
            Log.d(TAG, "broadcast loggedIn event to web success");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //broadcast loggedin to native
        try {
            Intent loggedInEvent = new Intent("logged-in-event");
            LocalBroadcaster.getLocalBroadcastManager()
                    .sendBroadcast(loggedInEvent);
            Log.d(TAG, "broadcast loggedIn event to native success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheUserSession;
    }

    public void pingLocalUserSession() {
        Date date = new Date();
        lastUpdateTime = date.getTime();
    }

    /**
     * Example: pinged at 10:00:00.000 and checked at 10:30:00.001 gives a delta of 1,800,001 ms,
     * which exceeds 1,800,000, so the session is expired. A delta of exactly 30 minutes is not.
     */
    private boolean isUserSessionExpired() {
        long delta = new Date().getTime() - lastUpdateTime;
        // 30 分钟
        return delta > 1800000L;
    }

    /**
     * Besides clearing the cache and token, this broadcasts logged-out-event, drops the cached
     * game session and terminates RedPacketManager.
     */
    public void logout() {
        Log.e(TAG, "clear user session " + (cacheUserSession == null ? null : cacheUserSession.userId));

        cacheUserSession = null;

        KeyValueStorage.getInstance().deleteKeyAsync(LaunchEntity.authTokenKey);

        lastUpdateTime = 0;

        Intent loggedOutEvent = new Intent("logged-out-event");
        LocalBroadcaster.getLocalBroadcastManager()
                .sendBroadcast(loggedOutEvent);

        // 需要把user的登出逻辑通知到其他模块
        // game-session的缓存清除掉
        DataContext.getGameSessionStorage().clear();

        //终止红包管理
        RedPacketManager.getInstance().terminate();
    }
}

/*
 * Keeps the current account (uid, token and restore payload) in one shared instance. Each value
 * lives both in an in-memory UserInfoBean and under persistent CacheUtils keys, and the getters
 * read the cache when no bean is loaded. login succeeds at once when already logged in; otherwise
 * it uses auth login when a restore payload exists, cached or held from setRestorePayload before
 * SDK init, and guest login when none does. Both login paths post a signed nonce and pass a
 * successful response to updateLoginInfo, which stores it and notifies the game-account and VIP
 * callbacks. refreshToken is skipped while a success stamp from today exists under
 * key_last_refresh_token, which both logins also write.
 */
package com.cmcm.cmgame.account;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.membership.IVipOutsideCallback;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.VipUtils;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.CacheUtils;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkState;
import com.gm.commonlib.gpvm;
import com.google.gson.Gson;

import okhttp3.RequestBody;

/**
 * 账号功能管理总入口。
 */
public class AccountManager {
    /**
     * getCachedUserInfo and setUserInfo read and write the bean under this lock, and
     * updateLoginInfo holds it for its whole update.
     */
    private final Object lock = new Object();
    /**
     * Null until updateLoginInfo stores a valid bean, and null again after clearLoginCache; while
     * null, every getter falls back to the persisted cache keys.
     */
    private UserInfoBean userInfo;
    /**
     * Payload handed in before the SDK was initialised; getTrulyRestorePayload uses it only when
     * no cached payload exists, and copies it into the cache at that point.
     */
    private String tempRestorePayload;

    /**
     * The holder class creates INSTANCE when it is first loaded, so the private constructor runs
     * once per process.
     */
    public static final class InstanceHolder {
        private static final AccountManager INSTANCE = new AccountManager();

        public static AccountManager get() {
            return INSTANCE;
        }
    }

    public static AccountManager getInstance() {
        return InstanceHolder.get();
    }

    private AccountManager() {
        // Runs gpvm.init() once, when the single instance is built.
        gpvm.init();
    }

    private UserInfoBean getCachedUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean userInfoBean) {
        synchronized (lock) {
            userInfo = userInfoBean;
        }
    }

    public String getToken2() {
        // The bean's token wins whenever a bean is loaded; otherwise the persisted token is
        // returned, and an empty string means there is none.
        if (getCachedUserInfo() != null) {
            return getCachedUserInfo().getToken();
        }
        return CacheUtils.getString("key_biz_token_cache", "");
    }

    /**
     * 设置token缓存，同时修改内存缓存里的数据。
     */
    private void cacheToken(String token) {
        // Updates the loaded bean first so getToken2 returns the new token at once, then persists
        // it so it still holds when the bean is null.
        if (getCachedUserInfo() != null) {
            getCachedUserInfo().setToken(token);
        }
        CacheUtils.saveString("key_biz_token_cache", token);
    }

    public long getUserId() {
        // Returns 0 when neither the bean nor the cache holds an id, and isLoggedIn reads 0 as
        // logged out.
        if (getCachedUserInfo() != null) {
            return getCachedUserInfo().getUid();
        }
        return CacheUtils.getLong("key_user_id_cache", 0L);
    }

    public String getRestorePayload() {
        if (getCachedUserInfo() != null) {
            return getCachedUserInfo().getRestorePayLoad();
        }
        return CacheUtils.getString("key_restore_payload_cache", "");
    }

    /**
     * 设置restorePayload的缓存，同时修改内存缓存里的数据。
     */
    private void cacheRestorePayload(String restorePayload) {
        if (getCachedUserInfo() != null) {
            getCachedUserInfo().setRestorePayLoad(restorePayload);
        }
        CacheUtils.saveString("key_restore_payload_cache", restorePayload);
    }

    public boolean isLoggedIn() {
        // Both parts are needed: uid 42 with an empty token, or a token with uid 0, counts as
        // logged out.
        return getUserId() != 0 && !TextUtils.isEmpty(getToken2());
    }

    /**
     * 清除缓存数据，退出登录
     */
    public void clearLoginCache() {
        // Clears the bean and every persisted login key, including both cmcp preferences (the
        // expiry goes to -1); tempRestorePayload keeps its value.
        userInfo = null;
        CacheUtils.saveString("key_biz_token_cache", "");
        CacheUtils.saveLong("key_user_id_cache", 0L);
        CacheUtils.saveString("key_restore_payload_cache", "");
        CacheUtils.saveBoolean("key_account_is_login", false);
        PreferencesUtils.putString("cmcp", "");
        PreferencesUtils.putLong("cmcp-expire-time", -1L);
    }

    /**
     * 已登录时才刷新token和更换restorePayload。
     */
    public void refreshToken() {
        // Nothing is refreshed without a session, so a logged-out user never sends this request.
        if (!isLoggedIn()) {
            GameLog.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }
        //检查今日是否已刷新过token
        long lastToday = PreferencesUtils.getLong("key_last_refresh_token", 0L);
        // A stored stamp of 0 means no success was ever recorded; any stamp from today, written by
        // a refresh or a login, skips the request.
        if (lastToday >0 && GameAdUtils.isToday(lastToday)) {
            //今日已刷新过
            GameLog.i("gamesdk_Request", "今天刷新token已完成");
            return;
        }
        GameLog.i("gamesdk_Request", "开始刷新token");
        final String requestUrl = UrlConfig.refreshTokenUrl;

        // The URL must be non-empty and start with http: or https:; otherwise the method only logs
        // and returns, because it has no callback.
        if (TextUtils.isEmpty(requestUrl) || (!requestUrl.startsWith("http:") && !requestUrl.startsWith("https:"))) {
            GameLog.i("gamesdk_Request", "performRefreshToken error and url: " + requestUrl);
            return;
        }

        // The nonce is the whole request body, its signature goes along with it, and the same sn
        // is passed to every error report so a report can be matched to its request.
        final String sn = HttpUtils.generateNonce();

        final String sign = HttpUtils.sign(sn);

        final RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE, sn);

        HttpUtils.post(requestUrl, sign, requestBody, new HttpUtils.NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                RefreshTokenBean refreshTokenBean = new Gson().fromJson(result, RefreshTokenBean.class);
                // There are three failure outcomes: a missing respCommon, a non-zero ret, or ret 0
                // with an empty token. Each calls report with first argument 2; guest login and
                // updateLoginInfo pass 1 there, and auth login passes 4.
                if (refreshTokenBean.getRespCommon() != null) {
                    int ret = refreshTokenBean.getRespCommon().getRet();
                    if (ret == 0) {
                        //刷新成功
                        if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                            GameLog.i("gamesdk_Request", "刷新token成功");
                            cacheToken(refreshTokenBean.getRefreshToken());
                            // The daily stamp is written only after a non-empty token arrives, so
                            // a failed attempt lets the next call retry on the same day.
                            PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                            // The payload is optional: only a non-empty one replaces the cached
                            // payload and goes to the game-account callback.
                            if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                                cacheRestorePayload(refreshTokenBean.getRestorePayload());
                                IGameAccountCallback ga = ActivityHolder.getGameAccountCallback();
                                if (ga != null) {
                                    ga.onGameAccount(refreshTokenBean.getRestorePayload());
                                }
                            }
                        } else {
                            new ErrorReporter().report(2,
                                    2, "请求到的数据为空", sn, result);
                        }
                    } else {
                        GameLog.w("gamesdk_Request", "刷新token失败，ret：" + ret);
                        new ErrorReporter().report(2,
                                3, "请求异常", sn, result);

                    }
                } else {
                    GameLog.w("gamesdk_Request", "刷新token数据异常");
                    new ErrorReporter().report(2,
                            1, "请求失败", sn, result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                GameLog.e("gamesdk_Request", "请求刷新token接口异常了：", throwable);

                // A transport failure is reported with the exception message in place of a
                // response body.
                new ErrorReporter().report(2,
                        3, "请求异常", sn, "error: " + throwable.getMessage());
            }
        });
    }

    /**
     * 登录：已登录则直接回调成功，否则按是否有restorePayload选择AuthLogin或游客登录。
     */
    public void login(LoginCallback callback) {
        // When already logged in, there is no network call: the VIP state is synced and the
        // callback gets success straight away.
        if (isLoggedIn()) {
            notifyVipState();
            callback.onResult(true, null);
            return;
        }
        // The check may have a side effect: getTrulyRestorePayload can copy tempRestorePayload
        // into the cache.
        if(!TextUtils.isEmpty(getTrulyRestorePayload())) {
            // 有restorePayload则走有角色登录
            authLogin(callback);
        } else {
            // 无restorePayload则算做游客登录
            guestLogin(callback);
        }
    }

    // 有restorePayload时使用AuthLogin，失败的时候不做guestLogin降级处理
    private String getTrulyRestorePayload() {
        // The bean's or cache's payload takes priority; tempRestorePayload is used only when that
        // is empty, and an empty result sends login to the guest path.
        String restorePayLoad = getRestorePayload();
        GameLog.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + restorePayLoad + " " +
                "tmpRestorePayLoad: " + tempRestorePayload);
        if(!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        }
        if(!TextUtils.isEmpty(tempRestorePayload)) {
            cacheRestorePayload(tempRestorePayload);
            return tempRestorePayload;
        }
        return "";
    }

    /**
     * SDK未初始化时暂存restorePayload；已初始化且与缓存不同时，清除登录缓存并重新AuthLogin。
     */
    public void setRestorePayload(Boolean initedSdk, String restorePayload) {
        // An empty payload is ignored entirely, so it can never clear a session.
        if (TextUtils.isEmpty(restorePayload)) {
            return;
        }

        GameLog.i("gamesdk_Request", "setRestorePayload initedSDk: " + initedSdk + " restorePayload: " +
                restorePayload);

        // Before init, the whole session is dropped and the payload is kept in memory only, to be
        // picked up by the next login through getTrulyRestorePayload.
        if (!initedSdk) {
            // 重置状态，清除缓存，暂存restorePayLoad
            SdkState.reset();
            clearLoginCache();
            tempRestorePayload = restorePayload;
            return;
        }

        // Compares against the persisted value directly rather than through getRestorePayload, so
        // a loaded bean does not affect the comparison.
        String savedRestorePayLoad = CacheUtils.getString("key_restore_payload_cache",
                "");

        GameLog.i("gamesdk_Request", "setRestorePayload initedSDk: " + initedSdk + " " +
                "savedRestorePayLoad: " + savedRestorePayLoad);

        // An unchanged payload keeps the current session untouched; a different one clears it,
        // caches the new payload and starts auth login, calling refreshToken only on success.
        if (!restorePayload.equals(savedRestorePayLoad)) {
            SdkState.reset();
            clearLoginCache();
            cacheRestorePayload(restorePayload);
            //restorePayload变化时才clearLogin、执行AuthLogin
            authLogin(new LoginCallback() {
                @Override
                public void onResult(Boolean success, String errorMessage) {
                    if (success) {
                        refreshToken();
                    }
                }
            });
        }
    }

    /**
     * 更新登录信息，包括userInfo、token，并同步到缓存。
     */
    public void updateLoginInfo(LoginInfoBean loginInfo) {
        // The whole update runs under the lock; setUserInfo takes the same lock again, which Java
        // monitors allow on the same thread.
        synchronized (lock) {
            UserInfoBean userInfoBean = loginInfo.getUserInfo();
            // A null bean or an empty token aborts before any state is touched, so an earlier
            // session stays as it was, and the problem is reported.
            if (userInfoBean == null || userInfoBean.getToken().isEmpty()) {
                GameLog.w("gamesdk_Request", "更新用户数据，token为空");
                new ErrorReporter().report(1,
                        2, "请求到的数据为空", "", "");
                return;
            }
            GameLog.i("gamesdk_Request", "updateLoginInfo loginInfo: " + userInfoBean.getRestorePayLoad());
            setUserInfo(userInfoBean);
            CacheUtils.saveString("key_biz_token_cache", userInfoBean.getToken());
            CacheUtils.saveLong("key_user_id_cache", userInfoBean.getUid());
            CacheUtils.saveString("key_restore_payload_cache", userInfoBean.getRestorePayLoad());
            CacheUtils.saveBoolean("key_account_is_login", true);

            // Without mobile data an empty string is stored, which overwrites any masked number
            // from an earlier session.
            UserInfoBean.Mobile mobile = userInfoBean.getMobile();
            String maskedMobile = "";
            if (mobile != null) {
                maskedMobile = mobile.getMaskedMobile();
            }
            PreferencesUtils.putString("key_masked_mobile", maskedMobile);

            IGameAccountCallback callback = ActivityHolder.getGameAccountCallback();
            // Forwards only a non-empty payload, and only when a game-account callback is
            // registered.
            if(!TextUtils.isEmpty(userInfoBean.getRestorePayLoad()) && callback != null) {
                callback.onGameAccount(userInfoBean.getRestorePayLoad());
            }
        }
        // Runs after the lock is released, and is reached only when the update was stored.
        notifyVipState();
    }

    public void resetState() {
        AccountState.reset();
    }

    /**
     * 保存登录信息
     */
    public void saveLoginSession(long uid, String token) {
        // Both the bean and the cache get an empty restore payload, so any later login path can
        // only use tempRestorePayload or fall back to guest login.
        if (getCachedUserInfo() != null) {
            getCachedUserInfo().setUid(uid);
            getCachedUserInfo().setToken(token);
            getCachedUserInfo().setRestorePayLoad("");
        }
        CacheUtils.saveLong("key_user_id_cache", uid);
        CacheUtils.saveString("key_biz_token_cache", token);
        CacheUtils.saveString("key_restore_payload_cache", "");
    }

    private void notifyVipState() {
        // With a VIP callback registered, the state is synced and the callback is asked to request
        // it; without one, the stored membership state is cleared.
        IVipOutsideCallback vipCallback = ActivityHolder.getVipCallback();
        if (vipCallback != null) {
            // 登录后立即同步VIP状态
            VipUtils.syncVipState(new VipUtils.VipStateCallback() {});

            vipCallback.requestVipState();
        } else {
            // 无外部会员回调时清除会员缓存信息
            MembershipManager.clearVipState();
        }
    }

    /**
     * 游客登录接口，获取到token和restorePayload
     */
    private void guestLogin(LoginCallback loginCallback){
        GameLog.d("gamesdk_Request", "get tourist account");

        final String  reqUrl = UrlConfig.guestLoginUrl;

        // Unlike refreshToken, an invalid URL is reported to the caller through the callback as a
        // failure.
        if (TextUtils.isEmpty(reqUrl) || (!reqUrl.startsWith("http:") && !reqUrl.startsWith("https:"))) {
            GameLog.i("gamesdk_Request", "guestLogin error and url: " + reqUrl);
            loginCallback.onResult(false, "GuestLogin: Invalid URL");
            return;
        }

        final String sn = HttpUtils.generateNonce();
        final String sign = HttpUtils.sign(sn);
        final RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE, sn);

        HttpUtils.post(reqUrl, sign, requestBody, new HttpUtils.NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // On ret 0 the order is updateLoginInfo, then the daily stamp, then the success
                // callback; any other ret or a missing respCommon fails the callback with the
                // server's ret and message when they are available.
                LoginInfoBean loginInfoBean = new Gson().fromJson(result, LoginInfoBean.class);
                CommonRes commonRes = loginInfoBean.getRespCommon();
                if (commonRes != null) {
                    int ret = commonRes.getRet();
                    if (ret == 0) {
                        GameLog.i("gamesdk_Request", "游客登录成功");
                        updateLoginInfo(loginInfoBean);
                        PreferencesUtils.putLong("key_last_refresh_token",
                                System.currentTimeMillis());
                        loginCallback.onResult(true, null);
                    } else {
                        GameLog.w("gamesdk_Request", "游客登录失败，ret：" + ret + " === " + result);
                        loginCallback.onResult(false, "GuestLogin: " + ret + " " + commonRes.getMsg());
                        new ErrorReporter().report(1,
                                1, "请求失败", sn, result);
                    }
                } else {
                    GameLog.w("gamesdk_Request", "游客登录数据异常");
                    loginCallback.onResult(false, "GuestLogin: Invalid RespCommon");
                    new ErrorReporter().report(1,
                            3, "请求异常", sn, result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                GameLog.e("gamesdk_Request", "游客登录失败", throwable);
                // The failure text carries the exception message so the caller can tell transport
                // errors from server rejections.
                loginCallback.onResult(false, "GuestLogin: Post Failed " + throwable.getMessage());
                new ErrorReporter().report(1,
                        3, "请求异常", sn, "error: " + throwable.getMessage());
            }
        });
    }

    /**
     * 使用AuthLogin接口
     */
    private void authLogin(LoginCallback loginCallback){
        GameLog.i("gamesdk_Request", "开始AuthLogin");

        final String  reqUrl = UrlConfig.authLoginUrl;

        if (TextUtils.isEmpty(reqUrl) || (!reqUrl.startsWith("http:") && !reqUrl.startsWith("https:"))) {
            GameLog.i("gamesdk_Request", "performAuthLogin error and url: " + reqUrl);
            loginCallback.onResult(false, "AuthLogin: Invalid URL");
            return;
        }

        final String sn = HttpUtils.generateNonce();
        final String sign = HttpUtils.sign(sn);
        final RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE, sn);

        HttpUtils.post(reqUrl, sign, requestBody, new HttpUtils.NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                LoginInfoBean loginInfoBean = new Gson().fromJson(result, LoginInfoBean.class);
                CommonRes commonRes = loginInfoBean.getRespCommon();
                if (commonRes != null) {
                    int ret = commonRes.getRet();
                    if (ret == 0) {
                        //登录成功
                        GameLog.i("gamesdk_Request", "AuthLogin成功");

                        // The token is checked here, before updateLoginInfo, so the caller
                        // receives a failure and the cache is never updated from an empty-token
                        // response.
                        if (loginInfoBean.getUserInfo() == null
                                || loginInfoBean.getUserInfo().getToken().isEmpty()) {
                            loginCallback.onResult(false, "AuthLogin: Empty Token");
                            GameLog.i("gamesdk_Request",
                                    "performAuthLogin，token为空");
                            new ErrorReporter().report(4,
                                    2, "请求到的数据为空", sn, result);
                            return;
                        }

                        updateLoginInfo(loginInfoBean);

                        // Writing today's stamp means a refreshToken call later the same day
                        // returns early.
                        PreferencesUtils.putLong("key_last_refresh_token",
                                System.currentTimeMillis());
                        loginCallback.onResult(true, null);
                    } else {
                        GameLog.w("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                        loginCallback.onResult(false, "AuthLogin: " + ret + " " + commonRes.getMsg());
                        new ErrorReporter().report(4,
                                1, "请求失败", sn, result);
                    }
                } else {
                    GameLog.w("gamesdk_Request", "AuthLogin数据异常");
                    loginCallback.onResult(false, "AuthLogin: Invalid RespCommon");
                    new ErrorReporter().report(4,
                            3, "请求异常", sn, result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                GameLog.e("gamesdk_Request", "请求AuthLogin接口异常了：",
                        throwable);
                // Transport failures reach the caller with the exception message and are reported
                // with code 3, the same as a missing respCommon.
                loginCallback.onResult(false, "AuthLogin: Post Failed " + throwable.getMessage());
                new ErrorReporter().report(4,
                        3, "请求异常", sn, "error: " + throwable.getMessage());
            }
        });
    }
}

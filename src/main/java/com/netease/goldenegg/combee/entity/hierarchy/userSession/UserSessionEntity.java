/*
 * Serves the global login session as the "user-session" api. GetOne at "/user-session/_id" reads
 * the session from session storage, and Delete at the same url logs out. Both handlers ignore the
 * id they receive, because each acts only on the global session.
 */
package com.netease.goldenegg.combee.entity.hierarchy.userSession;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;

public class UserSessionEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("auth_token")
    public String authenticationToken;

    @SerializedName("login_type")
    public LoginSourceTypeEnum loginType;

    @SerializedName("login_source")
    public Object loginSource;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("first_login")
    public boolean isFirstLogin;

    @SerializedName("continuous_login_days")
    public int continuousLoginDays;

    @SerializedName("login_days")
    public int loginDays;

    @SerializedName("umeng_context")
    public UmengContextEntity umengContext;

    /**
     * Static and transient, so Gson leaves it out of the serialized session.
     */
    public static transient String loginUserLocalStorageKey = "coins-reward-minigames:login-user";

    private static final String TAG = UserSessionEntity.class.getSimpleName();

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult get(String entityId) {
        Log.d(TAG, "get user session");
        UserSessionEntity userSession = DataContext.getUserSessionStorage().getGlobalUserSession();
        return RequestHandlerResult.createSingleEntity(userSession);
    }

    @ProcessorType(Message.OperationEnum.Delete)
    private static RequestHandlerResult logout(String entityId) {
        DataContext.getUserSessionStorage().logout();
        return RequestHandlerResult.createSingleEntity(new UserSessionEntity());
    }
}

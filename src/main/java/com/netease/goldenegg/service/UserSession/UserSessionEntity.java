/*
 * Gson-mapped user session. It is posted to create a login and comes back with the auth token,
 * login-day counts, a first-login flag and the umeng context.
 */
package com.netease.goldenegg.service.UserSession;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.entity.hierarchy.umengContext.UmengContextEntity;
import com.netease.goldenegg.combee.entity.hierarchy.userSession.LoginSourceTypeEnum;

public class UserSessionEntity {
    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("login_type")
    public LoginSourceTypeEnum loginType;

    /**
     * Declared as Object so that any login source, such as GuestLoginSourceEntity, can be written
     * by Gson using its runtime class. When read back, it becomes a generic map, not that class.
     */
    @SerializedName("login_source")
    public Object loginSource;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("auth_token")
    public String authenticationToken;

    @SerializedName("continuous_login_days")
    public int continuousLoginDays;

    @SerializedName("login_days")
    public int loginDays;

    @SerializedName("first_login")
    public boolean isFirstLogin;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("umeng_context")
    public UmengContextEntity umengContext;
}

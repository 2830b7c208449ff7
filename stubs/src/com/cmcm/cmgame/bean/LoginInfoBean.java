// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a login response (read with Gson).
package com.cmcm.cmgame.bean;

public class LoginInfoBean {
    private CommonRes respCommon;
    private UserInfoBean userInfo;

    public CommonRes getRespCommon() { return respCommon; }
    public UserInfoBean getUserInfo() { return userInfo; }
}

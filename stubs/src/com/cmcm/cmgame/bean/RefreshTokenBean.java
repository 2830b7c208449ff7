// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a token-refresh response (read with Gson).
package com.cmcm.cmgame.bean;

public class RefreshTokenBean {
    private CommonRes respCommon;
    private String refreshToken, restorePayload;

    public CommonRes getRespCommon() { return respCommon; }
    public String getRefreshToken() { return refreshToken; }
    public String getRestorePayload() { return restorePayload; }
}

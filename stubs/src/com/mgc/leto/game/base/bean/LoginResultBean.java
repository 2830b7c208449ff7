// Stand-in for the Leto/MGC SDK, which no registry serves: the synced user (the app only logs it as JSON).
package com.mgc.leto.game.base.bean;

public class LoginResultBean {
    public String userId;
    public String mobile;
    public String nickname;
    public String portrait;
}

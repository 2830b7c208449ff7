// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the member info kept by MembershipManager.
package com.cmcm.cmgame.membership.bean;

public class MemberInfoRes {
    private final boolean vip;

    public MemberInfoRes(boolean vip) { this.vip = vip; }

    public boolean isVip() { return vip; }
}

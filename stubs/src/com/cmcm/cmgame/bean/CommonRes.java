// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the common part of a server response (read with Gson).
package com.cmcm.cmgame.bean;

public class CommonRes {
    private int ret;
    private String msg, payload;

    public int getRet() { return ret; }
    public String getMsg() { return msg; }
    public String getPayload() { return payload; }
}

// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: signs a query string (the same digest as HttpUtils.sign).
package com.cmcm.cmgame.utils;

public final class NativeCrypto {
    private NativeCrypto() {}

    public static String sign(String text) { return HttpUtils.sign(text); }
}

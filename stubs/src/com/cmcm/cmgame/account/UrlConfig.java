// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the account endpoints; null until the host sets them, which leaves login off.
package com.cmcm.cmgame.account;

public final class UrlConfig {
    public static String refreshTokenUrl, guestLoginUrl, authLoginUrl;

    private UrlConfig() {}
}

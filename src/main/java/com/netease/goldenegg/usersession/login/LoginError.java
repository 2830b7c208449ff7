/*
 * Checked exception that login implementations throw with a message; its constructor is
 * package-private, so only this package creates it.
 */
package com.netease.goldenegg.usersession.login;

public class LoginError extends Exception {
    public static final String ERR_MSG_INVALID_AUTH_TOKEN = "invalid auth token";

    LoginError(String msg) {
        super(msg);
    }
}

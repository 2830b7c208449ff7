/*
 * Holds the signed-in session as process-wide mutable state in a singleton. saveSession is the
 * only writer of the session id, token, user id and login type: it copies them from a UserSession
 * and writes the token through PrefsHelper. Other fields can be set from anywhere.
 */
package app.api

import android.content.Context

import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.model.UserSession

import app.calendar2.Logger
import app.calendar2.PrefsHelper

object LoginState {
    var environment: String = "test"
    var appId = "APP_ID_PLACEHOLDER"
    var sessionId = ""
        private set
    var authToken = ""
        private set
    var userId = ""
        private set
    var user: UserInfo? = null
    var platform = ""
    var loginType = ""
        private set
    var verified: Boolean = false
    /**
     * Tests whether loginType occurs within "DEVICE", so "DEV" matches as well as "DEVICE".
     */
    fun isDeviceLogin(): Boolean {
        return "DEVICE".contains(loginType)
    }

    fun setUserInfo(userInfo: UserInfo) {
        user = userInfo
    }
    /**
     * Null session fields become empty strings; verified takes the session's firstLogin flag.
     */
    fun saveSession(context: Context,userSession: UserSession) {
        Logger.debug("sessionId:${userSession.entityId} loginType:${userSession.loginType} userId:${userSession.userId}")
        sessionId = userSession.entityId ?: ""
        authToken = userSession.authToken ?: ""
        userId = userSession.userId ?: ""
        loginType = userSession.loginType ?: ""
        verified = userSession.firstLogin
        PrefsHelper.put(
            context,
            "authentication_token",
            userSession.authToken ?: ""
        )
    }
}

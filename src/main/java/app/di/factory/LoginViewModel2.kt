package app.di.factory

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.api.LoginState
import app.calendar2.AppUtils
import app.calendar2.EventReporter
import app.calendar2.PrefsHelper
import app.coroutine.ScopeHolder
import app.injector.redpacket.RedPacketSessionManager
import app.resource.Resource
import com.netease.goldenegg.api.JsonResponse
import com.netease.goldenegg.model.BindWeChatRequest
import com.netease.goldenegg.model.LoginSource
import com.netease.goldenegg.model.UmengContext
import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.model.UserSession
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.statistics.common.DeviceConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Injected as a singleton, so every caller shares one loginState, one userInfoState and one
 * sessionValid flag. The WeChat bind and session restore flows both publish into the same two
 * LiveData objects.
 */
@Singleton
class LoginViewModel2 @Inject constructor(context: Context, apiService: GoldenEggService) : ScopeHolder() {


    private val appContext: Context
    private val apiService: GoldenEggService
    /**
     * Becomes true only after restoreSession succeeds, and is reset by a failed restore or by
     * logout. bindWeChat never reads or writes it.
     */
    private var sessionValid: Boolean = false

    init {
        this.appContext = context
        this.apiService = apiService;
    }

    /**
     * Receives true after a successful bind or restore and false after any failure in them.
     * Callers get it through observeLoginState as read-only LiveData.
     */
    private val loginState: MutableLiveData<Boolean> = MutableLiveData()
    private val userInfoState: MutableLiveData<UserInfo> = MutableLiveData()

    fun observeLoginState(): LiveData<Boolean> {
        return loginState
    }

    fun observeUserInfo(): LiveData<UserInfo> {
        return userInfoState
    }

    /**
     * Returns a new LiveData on each call, which receives exactly one value once the coroutine
     * finishes: success with the fetched user, or error. The steps are strictly ordered: bind with
     * the auth code and device id, save the session, then fetch the user by the id that
     * saveSession stored.
     */
    fun bindWeChat(authCode: String): MutableLiveData<Resource<UserInfo>> {
        val returnLiveData = MutableLiveData<Resource<UserInfo>>()
        scope.launch {
            try {
                val deviceId = DeviceConfig.getDeviceId(appContext)
                val body = BindWeChatRequest(authCode, deviceId)
                val response: JsonResponse<UserSession> = apiService.bindWeChat(body).await()
                val userSession: UserSession? = response.entity
                // A response without an entity is turned into an exception, so the catch block
                // reports it like a network failure.
                if (userSession == null) {
                    throw Exception("bind WeChat error")
                }
                // The id is read before saveSession because saving replaces LoginState.userId. For
                // example, if the device account had id A and binding returns a session for user
                // B, the ids differ and the red packet round is finished. If the same id comes
                // back, the round continues.
                val previousUserId = LoginState.userId
                LoginState.saveSession(appContext, userSession)
                if (previousUserId != LoginState.userId) {
                    RedPacketSessionManager.getInstance().finishRound()
                }

                val responseUser: JsonResponse<UserInfo> =
                    apiService.getUser(LoginState.userId).await()
                val userInfo: UserInfo? = responseUser.entity
                if (userInfo == null) {
                    throw Exception("get user info error")
                }
                // Here a missing user entity fails the whole bind. restoreSession instead
                // tolerates it.
                LoginState.setUserInfo(userInfo)
                userInfoState.value = userInfo
                loginState.value = true
                returnLiveData.value = Resource.success(userInfo)
            } catch (e: Exception) {
                loginState.value = false
                // If the exception has no message, the error carries an empty string.
                returnLiveData.value = Resource.error(e.message ?: "")
            }
        }
        return returnLiveData
    }

    /**
     * After one successful restore, later calls skip all work and return a LiveData that never
     * receives a value. Otherwise the stored authentication token picks the path: an empty token
     * logs in as the device, and a non-empty one resumes with that token. Both paths then save the
     * session and fetch the user.
     */
    fun restoreSession(): MutableLiveData<Resource<UserSession>> {
        val returnLiveData = MutableLiveData<Resource<UserSession>>()
        if (!sessionValid) {
            val prefsHelper = PrefsHelper
            val authToken = prefsHelper.get(
                appContext, "authentication_token", ""
            )
            if (TextUtils.isEmpty(authToken)) {
                scope.launch {
                    try {
                        // The device session is built on Dispatchers.Default and awaited at once.
                        // Its sign is the md5 of the device id, the MAC and the salt concatenated
                        // in that order, and the server receives it together with the raw id and
                        // MAC.
                        val deviceSession = async(Dispatchers.Default) {
                            // Device login: the device identity is signed with a salted hash
                            val sign: String = AppUtils.md5(
                                DeviceConfig.getDeviceId(appContext) + DeviceConfig.getMac(appContext) + "YOUR_SIGN_SALT"
                            )
                            UserSession(
                                loginType = "DEVICE",
                                loginSource = LoginSource(
                                    deviceId = DeviceConfig.getDeviceId(appContext),
                                    mac = DeviceConfig.getMac(appContext),
                                    sign = sign
                                ),
                                umengContext = UmengContext(LoginState.platform)
                            )
                        }.await()


                        val responseSession: JsonResponse<UserSession> =
                            apiService.createUserSession(deviceSession).await()
                        val userSession = responseSession.entity ?: throw Exception("create session error")
                        LoginState.saveSession(appContext, userSession)
                        val responseUser: JsonResponse<UserInfo> =
                            apiService.getUser(LoginState.userId).await()
                        val userInfo: UserInfo? = responseUser.entity
                        // A missing user entity is skipped rather than thrown. The restore still
                        // counts as successful and sets loginState to true.
                        if (userInfo != null) {
                            LoginState.setUserInfo(userInfo)
                            userInfoState.value = userInfo
                        }
                        loginState.value = true
                        sessionValid = true
                        returnLiveData.value = Resource.success(userSession)
                    } catch (e: Exception) {
                        loginState.value = false
                        sessionValid = false
                        // The stack trace is printed, and the message is also passed to the
                        // returned LiveData.
                        e.printStackTrace()
                        returnLiveData.value = Resource.error(e.message ?: "")
                    }
                }
            } else {
                scope.launch {
                    try {
                        // With a stored token, only the token and platform context are sent; no
                        // device identity is included.
                        val body = UserSession(
                            authToken = authToken,
                            umengContext = UmengContext(LoginState.platform)
                        )
                        val response: JsonResponse<UserSession> =
                            apiService.createUserSession(body).await()
                        val userSession = response.entity ?: throw Exception("create session error")
                        LoginState.saveSession(appContext, userSession)
                        val responseUser: JsonResponse<UserInfo> =
                            apiService.getUser(LoginState.userId).await()
                        val userInfo: UserInfo? = responseUser.entity
                        if (userInfo != null) {
                            LoginState.setUserInfo(userInfo)
                            userInfoState.value = userInfo
                        }
                        loginState.value = true
                        sessionValid = true
                        returnLiveData.value = Resource.success(userSession)
                    } catch (e: Exception) {
                        loginState.value = false
                        sessionValid = false
                        e.printStackTrace()
                        returnLiveData.value = Resource.error(e.message ?: "")
                    }
                }
            }
        }
        return returnLiveData
    }


    /**
     * Only starts the WeChat authorization request; sendReq's outcome is not handled in this
     * method. When WeChat is not installed, the callback runs and the method returns before
     * registering the app or sending anything.
     */
    fun loginWithWeChat(notInstallCallback: () -> Unit) {
        EventReporter.getInstance().logEvent("wechat_login_click")
        val wxapi: IWXAPI =
            WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", false)
        if (!wxapi.isWXAppInstalled) {
            EventReporter.getInstance().logEvent("wechat_not_installed")
            notInstallCallback()
            return
        }
        // Registration comes before sendReq so the request is sent under this app id.
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_golden_egg"
        wxapi.sendReq(req)
        EventReporter.getInstance().logEvent(" wechat_login_call")
    }


    /**
     * Clearing the stored token makes the next restoreSession take the device login path.
     * Resetting sessionValid lets that restore actually run. loginState, userInfoState and
     * LoginState are left unchanged here.
     */
    fun logout() {
        PrefsHelper.put(
            appContext.applicationContext,
            "authentication_token",
            ""
        )
        sessionValid = false
        RedPacketSessionManager.getInstance().finishRound()
    }
}

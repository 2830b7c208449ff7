/*
 * Logs users in against GoldenEggService. Each login function creates a user session from a login
 * source, saves it in LoginState, then fetches the user by LoginState.userId and stores that too.
 * The result is delivered as a success or error Resource through a fresh LiveData. The test
 * account path differs only in its login source. loginWithWechat only starts WeChat authorization,
 * and the code it yields is later passed to loginWithAuthCode.
 */
package com.netease.goldenegg.ui.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.api.LoginState
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.LoginSource
import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.model.UserSession
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoginViewModel @Inject constructor(
    private val context: Context,
    private val apiService: GoldenEggService
) : BaseViewModel() {

    /**
     * Returns the LiveData at once, and its value is set when the coroutine finishes. Any
     * exception, including a missing session entity, becomes an error Resource carrying the
     * message, or empty text if there is none.
     */
    fun loginWithAuthCode(authCode: String): MutableLiveData<Resource<UserInfo>> {
        val liveData = MutableLiveData<Resource<UserInfo>>()
        scope.launch {
            val result = try {
                val userSession = apiService.createUserSession(
                    UserSession(
                        loginType = "WEIXIN", loginSource = LoginSource(authCode)
                    )
                ).await().entity ?: throw Exception("create session error")

                // Saved before getUser, which is called with LoginState.userId.
                LoginState.saveSession(context, userSession)

                val userInfo = apiService.getUser(LoginState.userId).await().entity
                userInfo?.let {
                    LoginState.setUserInfo(it)
                }
                // A null user entity still counts as success, with null data.
                Resource.success(userInfo)
            }catch (e: Exception){
                Resource.error(e.message ?: "")
            }
            liveData.value = result
        }

        return liveData
    }

    fun loginWithTestAccount(account: String): MutableLiveData<Resource<UserInfo>> {
        val liveData = MutableLiveData<Resource<UserInfo>>()
        scope.launch {
            val result = try {
                val userSession = apiService.createUserSession(
                    UserSession(
                        loginType = "WEIXIN", loginSource = LoginSource("mock-code-$account")
                    )
                ).await().entity ?: throw Exception("create session error")

                LoginState.saveSession(context, userSession)

                val userInfo = apiService.getUser(LoginState.userId).await().entity
                userInfo?.let {
                    LoginState.setUserInfo(it)
                }
                Resource.success(userInfo)
            }catch (e: Exception){
                Resource.error(e.message ?: "")
            }
            liveData.value = result
        }

        return liveData
    }

    fun loginWithWechat(notInstallCallback: () -> Unit) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        // When WeChat is not installed, only the callback runs and no request is sent.
        if (api.isWXAppInstalled.not()) {
            notInstallCallback()
            return
        }
        api.registerApp("YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_golden_egg"
        // Nothing is returned here; the auth code reaches the caller separately.
        api.sendReq(req)
    }
}

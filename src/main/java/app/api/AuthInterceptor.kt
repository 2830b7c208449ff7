/*
 * Catches HTTP responses and, when a failed response's JSON body carries code 403 or 401, gets a
 * new user session and sends the original request again with the new User-Session-Id header. A 403
 * logs in again with the stored authentication token, and a 401 logs in by device with a signed
 * device id and MAC. Dependencies are injected from the application's injector only when one of
 * these branches runs. Every other response is handed back, and a failed one gets its body copied
 * back in.
 */
package app.api

import android.content.Context
import android.text.TextUtils
import app.calendar2.AppUtils
import app.calendar2.PrefsHelper
import app.di.subcomponent.ActivityTracker
import com.netease.goldenegg.model.LoginSource
import com.netease.goldenegg.model.UmengContext
import com.netease.goldenegg.model.UserSession
import com.umeng.commonsdk.statistics.common.DeviceConfig
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * 处理服务器返回的403 错误，需要用自动到服务器重新获取user session ,用这个session重新请求就可以拿到结果了
 */
class AuthInterceptor : Interceptor {
    /**
     * Set by the inject call in the 401 and 403 branches before any use below.
     */
    @Inject
    lateinit var apiService: GoldenEggService

    @Inject
    lateinit var context: Context

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Only failed responses are read, and string() drains the one-shot body stream, so every
        // later path that hands back this response must attach a copy of the text.
        val body = if (response.isSuccessful) "" else response.body()?.string() ?: ""
        if (!TextUtils.isEmpty(body)) {
            // This copy is returned when the body is not valid JSON or has no integer code.
            val newResponses = response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build()

            try {
                //重新请求的方式方法
                val jsonObject = JSONObject(body)
                // The code comes from the JSON body, not the HTTP status, so an HTTP 500 whose
                // body holds code 403 takes the token branch.
                when (jsonObject.getInt("code")) {
                    403 -> {
                        (ActivityTracker.mApp as HasAndroidInjector).androidInjector()
                            .inject(this)
                        val token =
                            PrefsHelper.get(context, "authentication_token", "")
                        val umengContext = LoginState.platform.let { UmengContext(it) }
                        val session = apiService.createUserSessionAsync(
                            UserSession(authToken = token, umengContext = umengContext)
                        ).execute()
                        // With no entity, control falls through to the end and the failed response
                        // is returned with its copied body.
                        if (session.body()?.entity != null) {
                            LoginState.saveSession(context, session.body()!!.entity!!)

                            // The old header is removed first so the second request carries only
                            // the new session id.
                            val newRequest = request.newBuilder()
                                .removeHeader("User-Session-Id")
                                .addHeader("User-Session-Id", LoginState.sessionId)
                                .build()

                            // proceed sends the request on through the rest of the chain but not
                            // through this interceptor again, so a second 403 is returned as it
                            // comes.
                            return chain.proceed(newRequest)
                        }
                    }

                    // 401: 用设备信息重新登录，再带着新的session重发请求
                    401 -> {
                        (ActivityTracker.mApp as HasAndroidInjector).androidInjector().inject(this)
                        val deviceId =
                            DeviceConfig.getDeviceId(context)
                        val mac: String? =
                            DeviceConfig.getMac(context)
                        // The MD5 covers device id, MAC and a fixed suffix joined together, and a
                        // null MAC joins as the text null.
                        val sign = AppUtils.md5(deviceId + mac + "YOUR_SIGN_SALT")
                        val umengContext = LoginState.platform.let { UmengContext(it) }

                        val session = apiService.createUserSessionAsync(
                            UserSession(
                                loginType = "DEVICE",
                                loginSource = LoginSource(deviceId = deviceId, mac = mac, sign = sign),
                                umengContext = umengContext
                            )
                        ).execute()

                        if (session.body()?.entity != null) {
                            LoginState.saveSession(context, session.body()!!.entity!!)
                            val newRequest = request.newBuilder()
                                .removeHeader("User-Session-Id")
                                .addHeader("User-Session-Id", LoginState.sessionId)
                                .build()

                            return chain.proceed(newRequest)
                        }
                    }
                    else -> {}
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                return newResponses
            }
        }
        // Reached for successful responses, other codes and failed session calls.
        if (!response.isSuccessful) {
            return response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build()
        }
        return response
    }
}

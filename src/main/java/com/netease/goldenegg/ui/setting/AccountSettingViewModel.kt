/*
 * View model for account settings. It sends login, binding, logout and the install check to the
 * injected login repository, and fetches app version info through the API service.
 */
package com.netease.goldenegg.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.di.factory.LoginViewModel2
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.UpdateAppVersionInfo
import com.netease.goldenegg.model.UserInfo
import javax.inject.Inject
import kotlinx.coroutines.launch

class AccountSettingViewModel @Inject constructor(
    private val apiService: GoldenEggService,
    private val loginRepository: LoginViewModel2,
): BaseViewModel() {

    /**
     * Returns the repository's LiveData unchanged.
     */
    fun loginWithAuthCode(authCode: String): LiveData<Resource<UserInfo>> = loginRepository.bindWeChat(authCode)

    /**
     * Returns an empty LiveData at once. The coroutine later sets it once, to success with the
     * response entity (which may be null) or to error with the exception's message.
     */
    fun checkAppUpdate(): MutableLiveData<Resource<UpdateAppVersionInfo?>> {
        val liveData: MutableLiveData<Resource<UpdateAppVersionInfo?>> = MutableLiveData()
        scope.launch {
            val dataState: Resource<UpdateAppVersionInfo?> = try {
                val versionInfo = apiService.getAppVersion().await()
                Resource.success(versionInfo.entity)
            } catch (e: Exception){
                Resource.error(e.message?: "")
            }
            liveData.value = dataState
        }
        return liveData
    }

    fun logout() {
        loginRepository.logout()
    }

    fun installApp(notInstallCallback: () -> Unit) {
        // Hands the callback straight to loginWithWeChat.
        loginRepository.loginWithWeChat(notInstallCallback)
    }
}

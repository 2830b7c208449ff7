/*
 * Exposes login state and user info from LoginViewModel2, and two MutableLiveData events that
 * MainActivity observes to switch to the make-money tab or reload the session. getUserSession
 * hands back the repository's restore LiveData unchanged.
 */
package com.netease.goldenegg.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resource.Resource
import app.di.factory.LoginViewModel2
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.model.UserSession
import javax.inject.Inject

class MainViewModel @Inject constructor(val loginRepository: LoginViewModel2) : BaseViewModel() {
    val loginState: LiveData<Boolean> = loginRepository.observeLoginState()
    private val userRepository = loginRepository.observeUserInfo()
    fun getUserInfo(): LiveData<UserInfo> = userRepository
    val selectMakeMoneyEvent = MutableLiveData<Boolean>()
    val reloadEvent = MutableLiveData<Boolean>()
    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun requestMakeMoneyTab() {
        selectMakeMoneyEvent.value = true
    }

    fun requestReload() {
        reloadEvent.value = true
    }

    fun getUserSession(): MutableLiveData<Resource<UserSession>> =
        loginRepository.restoreSession()
}

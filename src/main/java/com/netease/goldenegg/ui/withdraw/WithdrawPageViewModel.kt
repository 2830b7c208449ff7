/*
 * Exposes wallet and login operations to the withdrawal page. Each call is passed to the injected
 * wallet or login object, and that object's LiveData of Resource is returned unchanged. loggedIn
 * is read once when the view model is built, so observers share that single stream. Withdrawal
 * options, the balance and the withdrawal request come from walletRepository. WeChat binding by
 * auth code and the not-installed callback go to loginRepository.
 */
package com.netease.goldenegg.ui.withdraw

import androidx.lifecycle.LiveData

import app.di.factory.LoginViewModel2
import app.di.factory.WalletViewModel
import app.resource.Resource

import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.RequestWithdrawOption
import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.model.WalletBalance
import com.netease.goldenegg.model.WithdrawOption

import javax.inject.Inject

class WithdrawPageViewModel @Inject constructor(
    private val walletRepository: WalletViewModel,
    private val loginRepository: LoginViewModel2,
) : BaseViewModel() {

    val loggedIn: LiveData<Boolean> = loginRepository.observeLoginState()

    fun getWithdrawOptions(): LiveData<Resource<List<WithdrawOption>>> =
        walletRepository.loadWithdrawOptions()

    fun getWalletBalance(): LiveData<Resource<WalletBalance>> = walletRepository.loadBalance()

    fun getUserInfo(authCode: String): LiveData<Resource<UserInfo>> =
        loginRepository.bindWeChat(authCode)

    fun handleNotInstalled(notInstallCallback: () -> Unit) {
        loginRepository.loginWithWeChat(notInstallCallback)
    }

    fun requestWithdraw(
        option: RequestWithdrawOption,
        currentWithdraw: WithdrawOption
    ): LiveData<Resource<RequestWithdrawOption>> =
        walletRepository.requestWithdraw(option, currentWithdraw)

    override fun onCleared() {
        super.onCleared()
    }
}

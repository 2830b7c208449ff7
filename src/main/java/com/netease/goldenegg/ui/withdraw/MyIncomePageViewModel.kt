/*
 * Exposes the wallet balance to MyIncomeActivity by delegating to the injected repository. Because
 * balanceLiveData is a getter, each read calls loadBalance again and does not return a stored
 * LiveData.
 */
package com.netease.goldenegg.ui.withdraw

import androidx.lifecycle.LiveData
import app.di.factory.WalletViewModel
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.WalletBalance
import javax.inject.Inject

class MyIncomePageViewModel @Inject constructor(private val walletRepository: WalletViewModel) : BaseViewModel() {

    val balanceLiveData: LiveData<Resource<WalletBalance>>
        get() = walletRepository.loadBalance()

    override fun onCleared() {
        super.onCleared()
    }
}

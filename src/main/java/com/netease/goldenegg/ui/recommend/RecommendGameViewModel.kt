/*
 * Exposes the recommend screen's server calls as LiveData. Each method creates a new
 * MutableLiveData, launches a coroutine on the base class's scope that awaits one GoldenEggService
 * call, and sets either a success holding the response payload or an error holding the exception
 * message. The update check shares a companion flag, so it only queries the server on its first
 * call. Claiming a reward also asks the wallet object to refresh its balance.
 */
package com.netease.goldenegg.ui.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.di.factory.WalletViewModel
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.GameModule
import com.netease.goldenegg.model.GameReward
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.model.RewardGameRequest
import com.netease.goldenegg.model.UpdateAppVersionInfo
import com.netease.goldenegg.model.WalletBalance
import javax.inject.Inject
import kotlinx.coroutines.launch

class RecommendGameViewModel @Inject constructor(
    private val apiService: GoldenEggService,
    private val walletRepository: WalletViewModel
) : BaseViewModel() {

    fun checkAppUpdate(): MutableLiveData<Resource<UpdateAppVersionInfo>> {
        val result = MutableLiveData<Resource<UpdateAppVersionInfo>>()
        // After the first call the returned LiveData is never set, so later observers receive no
        // value at all.
        if (!updateChecked) {
            updateChecked = true
            scope.launch {
                try {
                    val response = apiService.getAppVersion().await()
                    // Assigning value instead of posting it works only if scope resumes on the
                    // main thread, since LiveData.setValue rejects other threads.
                    result.value = Resource.success(response.entity)
                } catch (e: Exception) {
                    // A null exception message becomes an empty string, so the error always
                    // carries non-null text.
                    result.value = Resource.error(e.message ?: "")
                }
            }
        }
        return result
    }

    fun getRecentPlayGames(): MutableLiveData<Resource<List<RecentPlayGame>>> {
        val result = MutableLiveData<Resource<List<RecentPlayGame>>>()
        scope.launch {
            try {
                val response = apiService.getRecentGameList().await()
                result.value = Resource.success(response.entities)
            } catch (e: Exception) {
                result.value = Resource.error(e.message ?: "")
            }
        }
        return result
    }

    fun getGameModules(): MutableLiveData<Resource<List<GameModule>>> {
        val result = MutableLiveData<Resource<List<GameModule>>>()
        scope.launch {
            try {
                val response = apiService.getGameModules().await()
                result.value = Resource.success(response.entities)
            } catch (e: Exception) {
                result.value = Resource.error(e.message ?: "")
            }
        }
        return result
    }

    /**
     * Returns whatever LiveData loadBalance gives back, not one created here.
     */
    fun getWalletBalance(): LiveData<Resource<WalletBalance>> = walletRepository.loadBalance()

    fun fetchGameReward(gameId: String): MutableLiveData<Resource<GameReward>> {
        val result = MutableLiveData<Resource<GameReward>>()
        scope.launch {
            try {
                val response = apiService.claimGameReward(RewardGameRequest(gameId)).await()
                // The refresh runs before success is set, so if it throws, the claim is reported
                // as an error even though the server call succeeded.
                walletRepository.refreshBalance()
                result.value = Resource.success(response.entity)
            } catch (e: Exception) {
                e.printStackTrace()
                result.value = Resource.error(e.message ?: "")
            }
        }
        return result
    }

    companion object {
        // The update check runs only once per process.
        private var updateChecked = false
    }
}

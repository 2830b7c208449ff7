/*
 * Supplies the "my" tab's data as LiveData of Resource results that the UI observes. Each fetch
 * and ad method creates a new MutableLiveData per call, launches a coroutine on the scope
 * inherited from BaseViewModel, awaits a GoldenEggService call, and sets either success with the
 * response's entity or entities, or error with the exception message. The check-in, balance,
 * reward and box methods hand off to walletRepository and return its LiveData unchanged. Requests
 * for a specific user read LoginState.userId inside the coroutine.
 */
package com.netease.goldenegg.ui.my

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.api.LoginState
import app.di.factory.WalletViewModel
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.CheckInInfo
import com.netease.goldenegg.model.CommonRewardConfigInfo
import com.netease.goldenegg.model.GetTaskRewardRequestBody
import com.netease.goldenegg.model.LatestUserWithdrawInfo
import com.netease.goldenegg.model.MyTabTaskBoxInfo
import com.netease.goldenegg.model.MyTabUserTask
import com.netease.goldenegg.model.UserAdRequestBody
import com.netease.goldenegg.model.UserAdResult
import com.netease.goldenegg.model.WalletBalance
import kotlinx.coroutines.launch
import javax.inject.Inject

class MyTabViewModel @Inject constructor(
    private val apiService: GoldenEggService,
    private val walletRepository: WalletViewModel
) : BaseViewModel() {

    /**
     * Returns the repository's LiveData as is, so the success and error states come from
     * walletRepository.checkIn rather than from this class.
     */
    fun checkIn(info: CheckInInfo): LiveData<Resource<CheckInInfo>> {
        return walletRepository.checkIn(info)
    }

    fun fetchCheckIn(): MutableLiveData<Resource<CheckInInfo>> {
        // A new instance per call means two calls start two requests, and each caller sees only
        // the LiveData it was given; the value stays unset until the request finishes.
        val liveData = MutableLiveData<Resource<CheckInInfo>>()
        scope.launch {
            liveData.value = try {
                val deferred =
                    apiService.getTodayCheckIn(LoginState.userId).await()
                Resource.success(deferred.entity)
            } catch (e: Exception) {
                // Any Exception, including a failed await, becomes an error state; a null message
                // turns into an empty string, so the error Resource never carries a null.
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }

    fun fetchLatestWithdraws(): MutableLiveData<Resource<List<LatestUserWithdrawInfo>>> {
        val liveData = MutableLiveData<Resource<List<LatestUserWithdrawInfo>>>()
        scope.launch {
            liveData.value = try {
                val deferred = apiService.getLatestWithdraws().await()
                // This endpoint's response is read through entities, a list, where the
                // single-object endpoints use entity.
                Resource.success(deferred.entities)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }

    fun fetchTaskBox(): MutableLiveData<Resource<MyTabTaskBoxInfo>> {
        val liveData = MutableLiveData<Resource<MyTabTaskBoxInfo>>()
        scope.launch {
            liveData.value = try {
                // Sends the current LoginState.userId in the same way as fetchCheckIn.
                val deferred = apiService.getTaskBox(LoginState.userId).await()
                Resource.success(deferred.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }

    fun fetchCommonRewardConfig(): MutableLiveData<Resource<CommonRewardConfigInfo>> {
        val liveData = MutableLiveData<Resource<CommonRewardConfigInfo>>()
        scope.launch {
            liveData.value = try {
                val deferred = apiService.getRewardConfig().await()
                Resource.success(deferred.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }

    fun fetchUserTasks(): MutableLiveData<Resource<List<MyTabUserTask>>> {
        val liveData = MutableLiveData<Resource<List<MyTabUserTask>>>()
        scope.launch {
            liveData.value = try {
                val deferred = apiService.getUserTasks().await()
                // Like fetchLatestWithdraws, this request sends no user id, unlike getTodayCheckIn
                // and getTaskBox.
                Resource.success(deferred.entities)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }

    fun getWalletBalance(): LiveData<Resource<WalletBalance>> {
        return walletRepository.loadBalance()
    }

    fun getCheckInInfo(): LiveData<Resource<CheckInInfo>> {
        // Calls remedyCheckIn, not a plain read; today's check-in itself comes from fetchCheckIn.
        return walletRepository.remedyCheckIn()
    }

    fun claimTaskReward(taskInfo: GetTaskRewardRequestBody): LiveData<Resource<MyTabUserTask>> {
        return walletRepository.claimTaskReward(taskInfo)
    }

    fun claimTaskBox(taskInfo: MyTabTaskBoxInfo): LiveData<Resource<MyTabTaskBoxInfo>> {
        // Passes the whole box info object on to openTaskBox, and the returned LiveData carries
        // the updated box.
        return walletRepository.openTaskBox(taskInfo)
    }

    fun loadUserAd(taskType: Int): MutableLiveData<Resource<UserAdResult>> {
        val liveData = MutableLiveData<Resource<UserAdResult>>()
        scope.launch {
            liveData.value = try {
                val deferred =
                    apiService.updateUserAd(UserAdRequestBody(1, taskType))
                        .await()
                Resource.success(deferred.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }

    fun loadUserAdResult(): MutableLiveData<Resource<UserAdResult>> {
        val liveData = MutableLiveData<Resource<UserAdResult>>()
        scope.launch {
            liveData.value = try {
                // Takes no arguments, so this result is not linked to the taskType given to
                // loadUserAd unless the server links them.
                val deferred = apiService.requestUserAd()
                    .await()
                Resource.success(deferred.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
        }
        return liveData
    }
}

/*
 * Wraps wallet and reward calls to GoldenEggService as LiveData of Resource, for a UI to observe.
 * Each call launches a coroutine in the inherited scope and awaits the service using
 * LoginState.userId as read at that moment. The call then posts success or error. The shared
 * balance LiveData holds the last loaded wallet. Check-in, withdraw, task-box and task-reward
 * calls adjust that wallet in place from their responses instead of reloading it, so loadBalance
 * must have succeeded first for those adjustments to show.
 */
package app.di.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiException
import app.api.GoldenEggService
import app.api.LoginState
import app.coroutine.ScopeHolder
import app.resource.Resource
import com.netease.goldenegg.model.CheckInInfo
import com.netease.goldenegg.model.GetTaskRewardRequestBody
import com.netease.goldenegg.model.MyTabTaskBoxInfo
import com.netease.goldenegg.model.MyTabUserTask
import com.netease.goldenegg.model.RemedyCheckInRequest
import com.netease.goldenegg.model.RequestWithdrawOption
import com.netease.goldenegg.model.WalletBalance
import com.netease.goldenegg.model.WithdrawOption
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WalletViewModel @Inject constructor(
  private val apiService: GoldenEggService
) : ScopeHolder() {
  /**
   * Written by loadBalance and patched in place by the other calls. Until a load succeeds, data is
   * null and every local adjustment is skipped.
   */
  val balance = MutableLiveData<Resource<WalletBalance>>()

  fun refreshBalance() {
    loadBalance()
  }

  /**
   * Returns the shared balance object at once, before the request finishes. Each call replaces its
   * value, and a failure stores an error Resource that carries the exception message, or an empty
   * string when there is none.
   */
  fun loadBalance(): LiveData<Resource<WalletBalance>> {
    scope.launch {
      val r = try {
        val result = apiService.getWalletBalance(LoginState.userId).await()
        Resource.success(result.entity)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      balance.value = r
    }
    return balance
  }

  fun checkIn(checkInInfo: CheckInInfo): MutableLiveData<Resource<CheckInInfo>> {
    // A fresh LiveData per call, so each caller observes only its own request's outcome.
    val result = MutableLiveData<Resource<CheckInInfo>>()
    scope.launch {
      val r = try {
        val response = apiService.updateTodayCheckIn(LoginState.userId, checkInInfo).await()
        val entity = response.entity
        if (entity != null) {
          // The extra reward is left out of the wallet change, e.g. coin 100, totalCoinReward 30,
          // extraCoinReward 10 gives 120.
          balance.value?.data?.let { wallet ->
            wallet.coin = wallet.coin + entity.totalCoinReward - entity.extraCoinReward
          }
          // Reassigning the same object makes LiveData notify observers, since the wallet was
          // changed in place and would otherwise go unseen. A null is not sent: the observers
          // read its status, and one that throws leaves the LiveData dispatching no more values.
          balance.value?.let { balance.value = it }
        }
        // Success is posted even when entity is null, in which case the wallet stays unchanged.
        Resource.success(response.entity)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      result.value = r
    }
    return result
  }

  fun remedyCheckIn(): MutableLiveData<Resource<CheckInInfo>> {
    val result = MutableLiveData<Resource<CheckInInfo>>()
    scope.launch {
      val r = try {
        val response = apiService.remedyCheckIn(
          LoginState.userId,
          RemedyCheckInRequest("HAS_CHECKIN")
        ).await()
        val entity = response.entity
        if (entity != null) {
          balance.value?.data?.let { wallet ->
            wallet.coin = wallet.coin + entity.totalCoinReward - entity.extraCoinReward
          }
          balance.value?.let { balance.value = it }
        }
        Resource.success(response.entity)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      result.value = r
    }
    return result
  }

  fun loadWithdrawOptions(): MutableLiveData<Resource<List<WithdrawOption>>> {
    val result = MutableLiveData<Resource<List<WithdrawOption>>>()
    scope.launch {
      val r = try {
        val response = apiService.queryWithdrawOptions(LoginState.userId).await()
        Resource.success(response.entities)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      result.value = r
    }
    return result
  }

  /**
   * 提现
   * @param option 提现选项
   * @param currentWithdraw 当前选项
   * @return 提现结果
   */
  fun requestWithdraw(
    option: RequestWithdrawOption,
    currentWithdraw: WithdrawOption
  ): MutableLiveData<Resource<RequestWithdrawOption>> {
    // Cash is reduced by the caller's currentWithdraw amount, not by a figure from the response,
    // e.g. cash 50 and withdrawCashAmount 20 leaves 30.
    val result = MutableLiveData<Resource<RequestWithdrawOption>>()
    scope.launch {
      val r = try {
        val response = apiService.requestWithdraw(LoginState.userId, option).await()
        if (response.entity != null) {
          balance.value?.data?.let { wallet ->
            wallet.cash -= currentWithdraw.withdrawCashAmount
          }
          balance.value?.let { balance.value = it }
        }
        Resource.success(response.entity)
      } catch (e: ApiException) {
        Resource.error(e.message ?: "", code = e.code)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      result.value = r
    }
    return result
  }

  fun openTaskBox(taskInfo: MyTabTaskBoxInfo): MutableLiveData<Resource<MyTabTaskBoxInfo>> {
    val result = MutableLiveData<Resource<MyTabTaskBoxInfo>>()
    scope.launch {
      val r = try {
        val response = apiService.updateTaskBox(LoginState.userId, taskInfo).await()
        val entity = response.entity
        if (entity != null) {
          balance.value?.data?.let { wallet ->
            wallet.coin = wallet.coin + entity.coinReward
          }
          balance.value?.let { balance.value = it }
        }
        Resource.success(response.entity)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      result.value = r
    }
    return result
  }

  fun claimTaskReward(taskInfo: GetTaskRewardRequestBody): MutableLiveData<Resource<MyTabUserTask>> {
    val result = MutableLiveData<Resource<MyTabUserTask>>()
    scope.launch {
      val r = try {
        // No userId is passed here; the request body is the only input.
        val response = apiService.claimTaskReward(taskInfo).await()
        val entity = response.entity
        if (entity != null) {
          balance.value?.data?.let { wallet ->
            wallet.coin = wallet.coin + entity.award
          }
          balance.value?.let { balance.value = it }
        }
        Resource.success(response.entity)
      } catch (e: ApiException) {
        Resource.error(e.message ?: "", code = e.code)
      } catch (e: Exception) {
        Resource.error(e.message ?: "")
      }
      result.value = r
    }
    return result
  }
}

/*
 * Holds the coin and cash paged record streams, both built once at construction, along with the
 * login state and on-demand total-reward requests. Both streams and every reward request run their
 * work on the scope inherited from BaseViewModel.
 */
package com.netease.goldenegg.ui.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.api.GoldenEggService
import app.api.LoginState
import app.di.factory.LoginViewModel2
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.TotalReward
import com.netease.goldenegg.model.WalletRecordEntity
import javax.inject.Inject
import kotlinx.coroutines.launch

class IncomeDetailViewModel @Inject constructor(
    private val apiService: GoldenEggService,
    private val loginRepository: LoginViewModel2
): BaseViewModel() {

    val coinRecords: LiveData<PagedList<WalletRecordEntity>>
    val cashRecords: LiveData<PagedList<WalletRecordEntity>>
    val loggedIn: LiveData<Boolean>

    init {
        coinRecords = loadRecords("COIN")
        cashRecords = loadRecords("CASH")
        // The fragment loads records only while this emits true.
        loggedIn = loginRepository.observeLoginState()
    }

    /**
     * Pages hold 10 records. With placeholders disabled, the list's size grows only as pages
     * arrive. The paged list is built from the factory, so each invalidation yields a fresh source
     * of the same type.
     */
    fun loadRecords(type: String): LiveData<PagedList<WalletRecordEntity>> {
        val sourceFactory = IncomeDetailListSourceFactory(scope, type, apiService)

        return LivePagedListBuilder(
            sourceFactory,
            PagedList.Config.Builder()
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .build()
        ).build()
    }

    /**
     * Returns a new LiveData that stays empty until the request finishes and then gets exactly one
     * Resource. Any exception becomes an error Resource carrying its message, or "" if it has
     * none. The user id is read from LoginState when the coroutine runs.
     */
    fun fetchTotalReward(): MutableLiveData<Resource<TotalReward>> {
        val data = MutableLiveData<Resource<TotalReward>>()

        scope.launch {
            val result = try {
                val response = apiService.getTotalReward(LoginState.userId).await()
                Resource.success(response.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }

            // The value is assigned directly, which LiveData allows only on the main thread.
            data.value = result
        }

        return data
    }
}

/*
 * Fetches the recent-play game in the base class's coroutine scope and wraps the outcome in a
 * Resource; login-state observation and logout go straight to the injected LoginViewModel2.
 */
package com.netease.goldenegg.ui.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.di.factory.LoginViewModel2
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.RecentPlayGame
import javax.inject.Inject
import kotlinx.coroutines.launch

class GameGuideViewModel @Inject constructor(
    private val apiService: GoldenEggService,
    private val loginRepository: LoginViewModel2
) : BaseViewModel() {
    /**
     * Each call starts a new request and returns a new LiveData that holds nothing until the
     * request ends; any exception gives an error Resource, with an empty message if the exception
     * has none.
     */
    fun loadRecentPlay(): MutableLiveData<Resource<RecentPlayGame>> {
        val result = MutableLiveData<Resource<RecentPlayGame>>()
        scope.launch {
            result.value = try {
                val response = apiService.getRecentGames().await()
                Resource.success(response.entity)
            } catch (exception: Exception) {
                Resource.error(exception.message ?: "")
            }
        }
        return result
    }

    fun getLoginState(): LiveData<Boolean> {
        return loginRepository.observeLoginState()
    }

    fun logout() {
        loginRepository.restoreSession()
    }

}

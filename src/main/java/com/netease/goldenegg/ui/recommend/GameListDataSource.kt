/*
 * Loads a module's games page by page from GoldenEggService for the Paging library, keyed by
 * integer page numbers. loadInitial fetches the first page and returns 2 as the next key, and each
 * loadAfter fetches params.key and returns key + 1, so pages run 2, 3, 4 onward. Load state and an
 * empty first page are published as LiveData, and a failed load leaves a retry closure.
 */
package com.netease.goldenegg.ui.recommend

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.api.GoldenEggService
import app.resource.LoadStateInfo
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.GameListRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GameListDataSource(
    private val apiService: GoldenEggService,
    private val uiScope: CoroutineScope,
    private val moduleId: Int
) : PageKeyedDataSource<Int, Game>() {
    /**
     * Replaced on each failure with a closure that reruns that load with the same params and
     * callback; it is not cleared after a later success.
     */
    var retry: (() -> Unit)? = null
    val emptyState = MutableLiveData<Boolean>()
    val loadState = MutableLiveData<LoadStateInfo>()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Game>) {
        uiScope.launch {
            try {
                val response = apiService.getGameList(GameListRequest(moduleId.toString(), params.key)).await()
                callback.onResult(response.entities?: emptyList(), params.key + 1)
                // The value is assigned directly, which LiveData permits only on the main thread,
                // so uiScope must run its coroutines there.
                loadState.value = LoadStateInfo.loaded
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.value = LoadStateInfo.failed(e.message)
                retry = {
                    loadAfter(params, callback)
                }
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Game>) {
        uiScope.launch {
            loadState.value = LoadStateInfo.loading
            try {
                val response = apiService.getGameList(GameListRequest(moduleId.toString())).await()
                val list = response.entities
                if (list.isNullOrEmpty()) {
                    emptyState.value = true
                } else {
                    callback.onResult(list, null, 2)
                }
                loadState.value = LoadStateInfo.loaded
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.value = LoadStateInfo.failed(e.message)
                retry = {
                    loadInitial(params, callback)
                }
            }
        }
    }

    /**
     * Left empty because the list starts at the first page; loadInitial passes null as the
     * previous key, so nothing is loaded before it.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Game>) {
    }

    class Factory(
        private val apiService: GoldenEggService,
        private val uiScope: CoroutineScope,
        private val moduleId: Int
    ) : DataSource.Factory<Int, Game>() {
        val sourceLiveData = MutableLiveData<GameListDataSource>()
        override fun create(): DataSource<Int, Game> {
            val source = GameListDataSource(apiService, uiScope, moduleId)
            // postValue delivers the new source to observers asynchronously, so create may run off
            // the main thread while the ViewModel's switchMaps move to the latest source.
            sourceLiveData.postValue(source)
            return source
        }
    }
}

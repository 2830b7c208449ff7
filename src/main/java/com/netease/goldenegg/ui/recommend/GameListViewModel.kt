/*
 * Builds the Listing that GameListActivity consumes: a LiveData of 20-item pages, plus load state,
 * empty state, retry and refresh hooks. All of these follow whichever GameListDataSource the
 * factory created most recently.
 */
package com.netease.goldenegg.ui.recommend

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import app.api.GoldenEggService
import app.di.provider.Listing
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.Game
import javax.inject.Inject

class GameListViewModel @Inject constructor(private val apiService: GoldenEggService) : BaseViewModel() {

    fun createGameList(moduleId: Int): Listing<Game> {
        val factory = GameListDataSource.Factory(apiService, scope, moduleId)
        val pagedList = LivePagedListBuilder(factory, 20).build()
        // After each refresh, invalidate makes the builder call create again, and switchMap
        // re-attaches to the new source's LiveData.
        val emptyState = Transformations.switchMap(factory.sourceLiveData) { it.emptyState }
        val loadState = Transformations.switchMap(factory.sourceLiveData) { it.loadState }
        return Listing(
            pagedList = pagedList,
            emptyState = emptyState,
            loadState = loadState,
            retry = { factory.sourceLiveData.value?.retry?.invoke() },
            refresh = { factory.sourceLiveData.value?.invalidate() }
        )
    }
}

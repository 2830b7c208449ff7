/*
 * Loads a game's advert positions and partner info from GoldenEggService in the base class's
 * coroutine scope. Each load returns a new LiveData that later gets a success or error Resource.
 */
package com.netease.goldenegg.ui.game

import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.GameAdvertPosition
import com.netease.goldenegg.model.GameAdvertPositionQuery
import com.netease.goldenegg.model.GamePartnerInfo
import javax.inject.Inject
import kotlinx.coroutines.launch

class GameViewModel @Inject constructor(
    private val apiService: GoldenEggService
) : BaseViewModel() {
    /**
     * The game id is sent inside a GameAdvertPositionQuery, and on success the value is the
     * response's entities list; a failure gives an error Resource, with an empty message if the
     * exception has none.
     */
    fun loadAdvertPositions(gameId: String): MutableLiveData<Resource<List<GameAdvertPosition>>> {
        val result = MutableLiveData<Resource<List<GameAdvertPosition>>>()
        scope.launch {
            result.value = try {
                val response = apiService.queryAdvertPositions(GameAdvertPositionQuery(gameId = gameId)).await()
                Resource.success(response.entities)
            } catch (exception: Exception) {
                Resource.error(exception.message ?: "")
            }
        }
        return result
    }

    /**
     * GameInfoActivity calls this; each call sends a new request, so observers of an earlier
     * LiveData get no update.
     */
    fun loadPartnerInfo(gameId: String): MutableLiveData<Resource<GamePartnerInfo>> {
        val result = MutableLiveData<Resource<GamePartnerInfo>>()
        scope.launch {
            result.value = try {
                val response = apiService.getGamePartnerInfo(gameId).await()
                Resource.success(response.entity)
            } catch (exception: Exception) {
                Resource.error(exception.message ?: "")
            }
        }
        return result
    }
}

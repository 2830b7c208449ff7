/*
 * Submits feedback text in a coroutine and reports the outcome through a fresh LiveData that gets
 * a single Resource: success with the response entity, or error with the exception message.
 */
package com.netease.goldenegg.ui.setting

import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.FeedbackRequest
import kotlinx.coroutines.launch
import javax.inject.Inject

class FeedbackViewModel @Inject constructor(
    private val apiService: GoldenEggService
) : BaseViewModel() {
    fun submitFeedback(request: FeedbackRequest): MutableLiveData<Resource<Any>> {
        val data = MutableLiveData<Resource<Any>>()
        scope.launch {
            // Failures from the request or await are caught here, so they reach the caller as an
            // error Resource instead of ending the coroutine.
            val result = try {
                val response = apiService.sendFeedback(request).await()
                Resource.success(response.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
            data.value = result
        }
        return data
    }
}

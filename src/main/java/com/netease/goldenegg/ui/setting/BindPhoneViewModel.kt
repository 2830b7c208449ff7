/*
 * Provides two phone-binding network calls: one verifies an SMS code and one requests a code. Each
 * call runs in a coroutine on the base class's scope. Each call returns its own new LiveData that
 * receives one Resource, either success wrapping the response entity or error carrying the
 * exception message.
 */
package com.netease.goldenegg.ui.setting

import androidx.lifecycle.MutableLiveData
import app.api.GoldenEggService
import app.resource.Resource
import com.netease.goldenegg.base.BaseViewModel
import com.netease.goldenegg.model.BindPhoneRequestBody
import com.netease.goldenegg.model.BindPhoneResponse
import com.netease.goldenegg.model.SMSCodeRequestBody
import kotlinx.coroutines.launch
import javax.inject.Inject

class BindPhoneViewModel @Inject constructor(
    private val apiService: GoldenEggService
) : BaseViewModel() {

    fun bindPhone(requestBody: BindPhoneRequestBody): MutableLiveData<Resource<BindPhoneResponse>> {
        val data = MutableLiveData<Resource<BindPhoneResponse>>()
        scope.launch {
            val result = try {
                // await suspends until the request finishes. Any Exception it throws becomes an
                // error Resource instead of escaping the coroutine.
                val response = apiService.verifyPhoneCode(requestBody).await()
                Resource.success(response.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
            data.value = result
        }
        return data
    }

    /**
     * Follows the same flow as bindPhone but calls requestSmsCode, and its reply is also typed as
     * BindPhoneResponse.
     */
    fun sendSmsCode(request: SMSCodeRequestBody): MutableLiveData<Resource<BindPhoneResponse>> {
        val data = MutableLiveData<Resource<BindPhoneResponse>>()
        scope.launch {
            val result = try {
                val response = apiService.requestSmsCode(request).await()
                Resource.success(response.entity)
            } catch (e: Exception) {
                Resource.error(e.message ?: "")
            }
            data.value = result
        }
        return data
    }
}

/*
 * A ViewModel base that gives subclasses a main-thread coroutine scope, whose job is cancelled in
 * onCleared so their coroutines stop with the ViewModel.
 */
package com.netease.goldenegg.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class BaseViewModel : ViewModel() {

    protected val job: Job = Job()
    protected val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}

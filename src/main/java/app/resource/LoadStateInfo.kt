/*
 * Wraps a LoadStateEnum with an optional message; the private constructor means instances come
 * only from the shared loaded and loading values or from failed.
 */
package app.resource

import com.netease.goldenegg.model.LoadStateEnum

class LoadStateInfo private constructor(
    val state: LoadStateEnum,
    val message: String? = null
) {
    companion object {

        val loaded = LoadStateInfo(LoadStateEnum.LOADED)

        val loading = LoadStateInfo(LoadStateEnum.LOADING)

        fun failed(message:String?): LoadStateInfo {
            return LoadStateInfo(LoadStateEnum.FAILED, message)
        }
    }
}

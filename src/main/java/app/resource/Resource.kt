/*
 * Carries a result's status, optional data, message and code; error passes the caller's code
 * through, while success leaves code at its default of -1.
 */
package app.resource

import com.netease.goldenegg.model.Status

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val code: Int = -1
) {

    companion object {

        fun <T> error(msg:String, data:T?=null, code:Int=-1): Resource<T> {
            return Resource(Status.ERROR, data,  msg, code)
        }

        fun <T> success(data:T?=null, message: String? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, message)
        }
    }
}

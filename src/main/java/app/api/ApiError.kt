/*
 * Turns networking failures into ApiError exceptions that carry a user-facing message.
 * fromThrowable maps exception types thrown during a call, and fromResponse maps unsuccessful HTTP
 * responses by status code. Both fall back first to the source's own message and then to a fixed
 * default.
 */
package app.api

import app.calendar2.Logger

import com.squareup.moshi.JsonDataException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Response

class ApiError : Exception {
    constructor(msg: String?) : super(msg)

    companion object ErrorFactory {
        // Logs the raw message first. UnknownHostException and ConnectException share one message.
        fun fromThrowable(throwable: Throwable): ApiError {
            Logger.debug("api error:" + throwable.message)
            when (throwable) {
                is JsonDataException -> {
                    return ApiError("服务器返回数据格式错误")
                }

                is UnknownHostException, is ConnectException -> {
                    return ApiError("网络断开，请稍后再试")
                }

                is SocketTimeoutException -> {
                    return ApiError("网络不佳，耐心等一丢丢哦~")
                }

                else -> return ApiError(throwable.message ?: "网络错误")
            }
        }

        // Only 404, 403 and 500 get fixed text; a 502, for example, keeps the response's status
        // message.
        fun <T> fromResponse(response: Response<T>): ApiError {
            when (response.code()) {
                404 -> return ApiError("页面不存在")
                403 -> return ApiError("网络权限错误")
                500 -> return ApiError("服务器忙，请稍后再试")
                else -> return ApiError(response.message() ?: "网络错误")
            }

        }
    }
}

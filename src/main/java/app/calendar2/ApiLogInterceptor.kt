/*
 * Logs each HTTP exchange under the tag goldenegg_api_log, with request details before proceeding
 * and response details after. The response body is read in full for the log, so a rebuilt response
 * over the same bytes is returned. Statuses 404 to 599 also open ServerIsBrokenActivity with both
 * log texts.
 */
package app.calendar2

import app.di.subcomponent.ActivityTracker
import com.netease.goldenegg.api.ServerIsBrokenActivity
import java.io.IOException
import timber.log.Timber
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * Api 日志
 */
class ApiLogInterceptor(@JvmField val logBody: Boolean = true) : Interceptor {
    /**
     * A request with no body yields an empty string, which intercept logs as "null"; an
     * IOException yields "did not work".
     */
    fun readRequestBody(request: Request): String {
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body()?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) { }
        return "did not work"
    }
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val t1 = System.nanoTime()
        var reqStr = String.format("\nSending request %s on %s%n%s", request.url(), chain.connection(), request.headers())
        if (logBody) {
            readRequestBody(request).let {
                reqStr += "REQUEST BODY:\n${it.ifEmpty { "null" }}"
            }
        }
        Timber.tag("goldenegg_api_log").d(reqStr)
        val response = chain.proceed(request)
        val code = response.code()
        val responseBody = response.body()
        // bytes() consumes and closes the body, so the original response cannot be passed on. A
        // new body is built from the same bytes.
        val bodyBytes = responseBody?.bytes()
        var bodyStr = bodyBytes?.let { String(it) }
        val newResponse = response.newBuilder()
                .body(ResponseBody.create(responseBody?.contentType(), bodyBytes))
                .build()
        val t2 = System.nanoTime()
        // Elapsed time covers proceed plus the body read, in milliseconds: 12,345,678 ns prints as
        // 12.3ms.
        var respStr = String.format("\nReceived response for %s in %.1fms code: %s %n%sRESPONSE BODY:\n%s", response.request().url(), (t2 - t1) / 1e6, code, response.headers(), bodyStr)
        Timber.tag("goldenegg_api_log").d(respStr)
        // A 403 opens nothing here, while a 404 or a 503 does.
        if (code in 404..499 || code in 500..599) {
            ServerIsBrokenActivity.start(ActivityTracker.mApp, reqStr, respStr)
        }
        return newResponse
    }
}

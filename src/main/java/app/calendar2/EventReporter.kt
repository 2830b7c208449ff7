/*
 * Sends analytics event logs to the backend API service. `logEvent` adds user, channel, version,
 * device and timestamp fields to an `EventLog`, and `post` sends it from an IO coroutine, logging
 * failures without rethrowing them. `logUniqueEvent` first asks `UniqueEventStorage`, a map
 * persisted as JSON in preferences, so each event name is reported only once while that stored map
 * survives. Dependencies are injected when the singleton is built, so the application object must
 * be ready before the first `getInstance` call.
 */
package app.calendar2

import android.content.Context
import android.text.TextUtils
import app.api.GoldenEggService
import app.api.LoginState
import app.di.subcomponent.ActivityTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.goldenegg.model.EventLog
import com.netease.goldenegg.util.DeviceUtil
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

class EventReporter {

    @Inject
    lateinit var apiService: GoldenEggService

    @Inject
    lateinit var context: Context

    /**
     * Fills `apiService` and `context` from the application's injector. `ActivityTracker.mApp`
     * must implement `HasAndroidInjector`, or this cast throws.
     */
    init {
        (ActivityTracker.mApp as HasAndroidInjector).androidInjector().inject(this)
    }

    companion object {

        private var instance: EventReporter? = null

        /**
         * Returns an existing instance without locking. Otherwise it rechecks inside a lock on the
         * companion, so concurrent first callers create only one instance.
         */
        fun getInstance(): EventReporter {
            if (instance != null)
                return instance!!
            synchronized(this) {
                if (instance == null) {
                    setInstance(EventReporter())
                }
            }
            return instance!!
        }

        private fun setInstance(reporter: EventReporter) {
            instance = reporter
        }

    }

    private val uniqueStorage = UniqueEventStorage()

    fun post(event: EventLog) {
        // Fire-and-forget on `GlobalScope`: the request is not tied to any screen lifecycle and is
        // not cancelled with one.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                Logger.verbose("write event 1")
                // Suspends until the call completes; network or parse errors land in the catch
                // below.
                val response = apiService.postEventLog(event).await()
                Logger.debug("write event log success: ${Gson().toJson(response)}")
            } catch(e: Exception) {
                Logger.error("write event log error, ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 记录事件日志
     * @param eventName 事件名称
     * @param params 事件参数(事件相关的额外信息，可选)
     */
    fun logEvent(
        eventName: String,
        params: MutableMap<String, Any?>? = null
    ) {
        // A non-empty caller map is reused and mutated in place with the fields added below. A
        // null or empty map gets a fresh `HashMap` instead, so the caller's empty map is left
        // untouched.
        val paramsMap: MutableMap<String, Any?> = if (params == null || params.isEmpty()) {
            HashMap()
        } else {
            params
        }
        paramsMap["user_id"] = LoginState.userId
        paramsMap["is_new_registered"] = LoginState.verified
        val channel = LoginState.environment
        val version = "1.2.5"
        val deviceId = DeviceUtil.getDeviceId()
        val timestamp = Date().time
        val event = EventLog(
            "",
            eventName,
            paramsMap,
            channel,
            version,
            deviceId,
            timestamp
        )
        post(event)
    }

    /**
     * 设备维度唯一（同一台设备同一个事件）触发的事件，才记录日志
     */
    fun logUniqueEvent(
        eventName: String,
        params: MutableMap<String, Any?>? = null
    ) {
        // All four WeChat-login click names share one storage key. For example, once
        // "user_setting_…" has been recorded, a later "withdraw_…" returns false and is dropped.
        // Every other name uses itself as the key.
        val uniqueRecord = when (eventName) {
            "user_setting_wechat_login_unique_click",
            "withdraw_wechat_login_unique_click",
            "invitation_wechat_login_unique_click",
            "invitation_code_wechat_login_unique_click"
            ->
                uniqueStorage.recordIfFirst(context, "user_setting_wechat_login_unique_click")

            else -> uniqueStorage.recordIfFirst(context, eventName)
        }
        if (!uniqueRecord) {
            return
        }
        logEvent(eventName, params)
    }

    class UniqueEventStorage {

        /**
         * Null until `loadCache` runs; it is then loaded from preferences once per storage
         * instance.
         */
        private var cache: MutableMap<String, String>? = null

        fun loadCache(context: Context) {
            if (cache != null) return
            val catcheString = PrefsHelper.get(context, "event-log", "")
            cache = if (TextUtils.isEmpty(catcheString)) {
                HashMap()
            } else {
                val type =
                    object : TypeToken<Map<String, Any>>() {}.type
                // Parses the stored JSON object into a map whose keys are the recorded event
                // names.
                Gson().fromJson(catcheString, type)
            }
            Logger.debug("UniqueDeviceEventLogStorage map=$cache")
        }

        /**
         * Returns true and persists the whole map only the first time a name is seen; repeats
         * return false without writing.
         */
        fun recordIfFirst(context: Context, eventName: String): Boolean {
            loadCache(context)
            val cache = cache!!
            if (cache[eventName] == null) {
                cache[eventName] = eventName
                saveCache(context)
                return true
            }
            return false
        }

        /**
         * Serializes the full map back to the same "event-log" preference key that `loadCache`
         * reads.
         */
        fun saveCache(context: Context) {
            val string = Gson().toJson(cache)
            PrefsHelper.put(context, "event-log", string)
            Logger.debug("UniqueDeviceEventLogStorage after updateStorageAsync, map=$cache")
        }

    }

}

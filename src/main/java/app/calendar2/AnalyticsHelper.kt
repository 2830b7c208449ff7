/*
 * Reports a named event to MobclickAgent with the app context from ActivityTracker, passing the
 * extra map only when it has entries.
 */
package app.calendar2

import app.di.subcomponent.ActivityTracker
import com.umeng.analytics.MobclickAgent

/**
 * 统计上报工具
 */
object AnalyticsHelper {
    fun trackEvent(eventName: String, extraData: Map<String, String> = mapOf()) {
        if (extraData.isEmpty()) {
          MobclickAgent.onEvent(ActivityTracker.mApp, eventName)
        } else {
          MobclickAgent.onEventObject(ActivityTracker.mApp, eventName, extraData)
        }
    }
}

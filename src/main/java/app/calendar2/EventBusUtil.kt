/*
 * Static wrappers over the default EventBus. Posting, registering and unregistering all use that
 * one shared bus.
 */
package app.calendar2

import org.greenrobot.eventbus.EventBus

class EventBusUtil {
    companion object {
        /**
         * 发送普通事件
         * @param type 事件类型
         * @param data 事件参数
         */
        fun postEvent(type: Int, data: Any?) {
            // Wraps the type code and payload in a `CommonEvent`, which is the type subscribers
            // must accept.
            EventBus.getDefault().post(CommonEvent(type, data))
        }

        /**
         * 注册监听事件
         */
        fun register(any: Any) {
            EventBus.getDefault().register(any)
        }

        /**
         * 取消注册监听事件
         */
        fun unregister(any: Any) {
            EventBus.getDefault().unregister(any)
        }
    }
}

package events

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 应用内事件的订阅登记：记录已注册的订阅者（事件本身经 util.EventBusHelper 分发）。
 */
class EventHub private constructor() {

    private val subscribers = CopyOnWriteArraySet<Any>()

    fun register(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun isRegistered(subscriber: Any): Boolean = subscriber in subscribers

    companion object {
        private val DEFAULT = EventHub()

        @JvmStatic
        fun getDefault(): EventHub = DEFAULT
    }
}

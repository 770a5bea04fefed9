/*
 * Routes push events by name: register stores each handler under its event() string, and dispatch
 * looks up that string and hands over the data and push id.
 */
package com.weldalin.pome.kit.push

import ui.util.Logger

/**
 * 推送事件分发器
 *
 * 注册并分发不同类型的推送事件给对应的处理器
 */
class PushEventDispatcher {

    private val handlers = HashMap<String, PushEventHandler>()

    fun register(handler: PushEventHandler) {
        // A later handler with the same event string replaces the earlier one.
        handlers[handler.event()] = handler
    }

    fun dispatch(event: String, data: String, pushId: String?) {
        Logger.debug("disposePushEvent -> event:$event data:$data")
        // Events with no registered handler are dropped without notice.
        handlers[event]?.handleEvent(data, pushId)
    }

    /**
     * 推送事件处理器接口
     */
    interface PushEventHandler {

        fun event(): String

        fun handleData(data: String)

        /**
         * By default the push id is discarded; a handler that needs it overrides this method.
         */
        fun handleEvent(data: String, pushId: String?) {
            handleData(data)
        }
    }
}

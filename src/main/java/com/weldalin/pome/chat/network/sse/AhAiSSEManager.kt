package com.weldalin.pome.chat.network.sse

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * AI 助手工作状态（服务端事件流）的当前值；未连接时为 Disconnected。
 */
object AhAiSSEManager {

    sealed class AIStatus {
        data class Connected(val userId: String) : AIStatus()
        data class Working(val chatType: String?, val message: String?) : AIStatus()
        data class Complete(val success: Boolean, val durationMs: Long) : AIStatus()
        data class Error(val error: String?, val errorType: String?) : AIStatus()
        data class Heartbeat(val serverTime: Long) : AIStatus()
        data class Disconnected(val reason: String?) : AIStatus()
    }

    private val state = MutableStateFlow<AIStatus>(AIStatus.Disconnected("not_connected"))

    val connectionState: StateFlow<AIStatus> = state.asStateFlow()

    fun disconnect() {
        state.value = AIStatus.Disconnected("manual")
    }
}

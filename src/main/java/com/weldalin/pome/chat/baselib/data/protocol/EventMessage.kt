package com.weldalin.pome.chat.baselib.data.protocol

/**
 * EventBus 上传递的聊天事件：事件码、类型与附带数据。
 */
data class EventMessage @JvmOverloads constructor(
    val code: Int,
    val type: Any? = null,
    val data: Any? = null
) {
    companion object {
        /** XMPP 连接状态码的可读名称，未知码原样返回。 */
        @JvmStatic
        fun codeToStr(code: Int): String = when (code) {
            2201 -> "CONNECTING"
            2202 -> "CONNECTED"
            2203 -> "DISCONNECTED"
            2216 -> "AUTHENTICATED"
            else -> code.toString()
        }
    }
}

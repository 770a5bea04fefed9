package app.xmpp.tracker

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState

/**
 * 一条发送中消息的状态快照：客户端消息 ID、当前状态和消息本身。
 */
data class MessageStateWrapper(
    val clientMsgId: String,
    val state: XmppMsgState,
    val message: MessageTransformModel
)

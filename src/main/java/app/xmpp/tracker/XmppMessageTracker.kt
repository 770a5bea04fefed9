package app.xmpp.tracker

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.JavaMessageConverter
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.XmppTrace
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import com.weldalin.pome.chat.main.xmpp.session.XmppDesiredPresence
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.PresenceBuilder
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jxmpp.jid.impl.JidCreate

/**
 * 单条 XMPP 连接上的消息收发：把待发消息转成 stanza 发出并报告发送状态，
 * 把收到的 message stanza 转成 [MessageTransformModel] 交给接收回调。
 */
class XmppMessageTracker(private val connection: XMPPTCPConnection) {

    private var stateListener: ((MessageStateWrapper) -> Unit)? = null
    private var incomingListener: ((MessageTransformModel) -> Unit)? = null
    private var attached = false

    private val incomingStanzaListener = StanzaListener { stanza ->
        val message = stanza as? Message ?: return@StanzaListener
        // Stanzas without a body or extension carry no chat content (receipts, chat states).
        if (message.body == null && message.extensions.isEmpty()) return@StanzaListener
        JavaMessageConverter.convertAsync(message) { model ->
            if (model != null) incomingListener?.invoke(model)
        }
    }

    fun setStateListener(listener: (MessageStateWrapper) -> Unit) {
        stateListener = listener
    }

    fun setIncomingMessageListener(listener: (MessageTransformModel) -> Unit) {
        incomingListener = listener
    }

    /** 登录后调用；重复调用只注册一次。 */
    @Synchronized
    fun attachChatListeners() {
        if (attached) return
        connection.addAsyncStanzaListener(incomingStanzaListener, StanzaTypeFilter.MESSAGE)
        attached = true
    }

    fun dispatchSend(message: MessageTransformModel) {
        report(XmppMsgState.SENDING, message)
        try {
            val stanza = MessageConverter.toXmppMessage(message)
            // A private message goes to its recipient's bare JID on this connection's domain.
            message.toIds?.singleOrNull()?.takeIf { message.type == "private" }?.let {
                stanza.to = JidCreate.entityBareFrom(it + "@" + connection.xmppServiceDomain)
            }
            // A club message is published to its club's node on the publish-subscribe service, as MessageParser reads it.
            message.toIds?.singleOrNull()?.takeIf { message.type == "club" }?.let {
                stanza.to = JidCreate.domainBareFrom("pubsub." + connection.xmppServiceDomain)
                stanza.addExtension(StandardExtensionElement.builder("pubsub", "http://jabber.org/protocol/pubsub")
                    .addElement(StandardExtensionElement.builder("publish", "http://jabber.org/protocol/pubsub").addAttribute("node", "/club/$it").build()).build())
            }
            connection.sendStanza(stanza)
            report(XmppMsgState.SUCCESS, message)
        } catch (e: Exception) {
            XmppTrace.logWarn("MESSAGE", "send_failed error=${e.message}")
            report(XmppMsgState.FAILED, message)
        }
    }

    fun sendPresence(presence: XmppDesiredPresence) {
        val type = if (presence == XmppDesiredPresence.AVAILABLE) Presence.Type.available else Presence.Type.unavailable
        val stanza: Presence = PresenceBuilder.buildPresence().ofType(type).build()
        connection.sendStanza(stanza)
    }

    @Synchronized
    fun close() {
        connection.removeAsyncStanzaListener(incomingStanzaListener)
        attached = false
        stateListener = null
        incomingListener = null
    }

    private fun report(state: XmppMsgState, message: MessageTransformModel) {
        message.sendState = state.code
        stateListener?.invoke(MessageStateWrapper(message.clientMsgId, state, message))
    }
}

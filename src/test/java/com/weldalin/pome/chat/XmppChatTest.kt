package com.weldalin.pome.chat

import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.mvp.view.gate.SmsLogIn.await
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.jivesoftware.smack.packet.Message
import org.jxmpp.jid.impl.JidCreate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** The chat session that a log-in opens, against the local XMPP server (stubs/server/PomeChatServer). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class XmppChatTest {

    @Test
    fun theLogInOpensTheChatSessionAndMessagesGoBothWays() {
        val me = ChatSession.logIn("13800138001")
        val received = LinkedBlockingQueue<MessageTransformModel>()
        XmppConnectionHolder.addStateListener(object : MessageListener {
            override fun onStateChanged(wrapper: MessageStateWrapper) {}
            override fun onMessageReceived(model: MessageTransformModel) { received.add(model) }
        })

        // Another user's client, with a chat account from the same server.
        val peerGot = LinkedBlockingQueue<Message>()
        val peer = ChatSession.peer("200001", peerGot)

        val toMe = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "你好"))
        toMe.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
        peer.sendStanza(toMe)
        await { received.isNotEmpty() }
        assertEquals("你好", received.peek().body)
        assertEquals("200001", received.peek().fromId)

        XmppConnectionHolder.sendMessage(MessageTransformModel(type = "private", toIds = mutableListOf("200001"), body = "收到"))
        val reply = peerGot.poll(10, TimeUnit.SECONDS)
        assertEquals("收到", reply.body)
        assertEquals(me, reply.from.localpartOrNull.toString())
        peer.instantShutdown()
    }
}

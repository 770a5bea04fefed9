package com.weldalin.pome.chat

import account.SessionManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.await
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jxmpp.jid.impl.JidCreate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.PomeChatServer

/** The chat session that a log-in opens, against the local XMPP server (stubs/server/PomeChatServer). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class XmppChatTest {

    @Test
    fun theLogInOpensTheChatSessionAndMessagesGoBothWays() {
        // The device is online: the default network has internet access.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        SmsLogIn.logIn("13800138001", wrongCodeFirst = false)
        await { XmppConnectionHolder.isSessionReady() }
        val me = SessionManager.currentUserId()
        val received = LinkedBlockingQueue<MessageTransformModel>()
        XmppConnectionHolder.addStateListener(object : MessageListener {
            override fun onStateChanged(wrapper: MessageStateWrapper) {}
            override fun onMessageReceived(model: MessageTransformModel) { received.add(model) }
        })

        // Another user's client, with a chat account from the same server.
        val server = ApiServerHook.server()
        val peer = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setUsernameAndPassword("200001", server.grantChat("200001"))
            .setXmppDomain(PomeChatServer.DOMAIN).setHost("localhost").setPort(server.chatPort())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build())
        peer.connect().login()
        val peerGot = LinkedBlockingQueue<Message>()
        peer.addAsyncStanzaListener({ peerGot.add(it as Message) }, StanzaTypeFilter.MESSAGE)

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

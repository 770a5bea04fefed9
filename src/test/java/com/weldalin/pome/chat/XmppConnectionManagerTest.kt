package com.weldalin.pome.chat

import com.weldalin.pome.chat.main.xmpp.XmppSmackInitializer
import com.weldalin.pome.chat.main.xmpp.core.XmppTokenManager
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionManager
import com.weldalin.pome.chat.main.xmpp.session.XmppSession
import com.weldalin.pome.chat.main.xmpp.session.XmppSessionListener
import com.weldalin.pome.mvp.view.gate.SmsLogIn.await
import java.net.ServerSocket
import java.net.SocketTimeoutException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.PomeChatServer

/** The chat connection on its own (kept apart from XmppChatTest: its Smack start here would stay for that test's log-in). */
@RunWith(RobolectricTestRunner::class)
class XmppConnectionManagerTest {

    @Test
    fun aDisconnectWhileTheConnectWaitsForTheLockLeavesNoConnection() {
        XmppSmackInitializer.initialize(RuntimeEnvironment.getApplication())
        val chatPort = ServerSocket(0)
        val credentials = XmppTokenManager.Credentials("200002", "token", PomeChatServer.DOMAIN, "localhost", chatPort.localPort)
        val manager = XmppConnectionManager(credentials, object : XmppSessionListener {
            override fun onSocketConnected(session: XmppSession) {}
            override fun onAuthenticated(session: XmppSession) {}
            override fun onConnectionClosed(session: XmppSession, error: Throwable?) {}
        }, {}, {})
        val connecting = Thread { manager.connect() }
        // connect() has passed its flag checks and waits for the lock when disconnect() comes.
        synchronized(manager) {
            connecting.start()
            await { connecting.state == Thread.State.BLOCKED && connecting.stackTrace.any { it.methodName == "connectAndLoginBlocking" } }
            manager.disconnect()
        }
        connecting.join(30_000)
        // No fresh connection reached the chat port.
        chatPort.soTimeout = 1
        assertThrows(SocketTimeoutException::class.java) { chatPort.accept() }
        chatPort.close()
    }
}

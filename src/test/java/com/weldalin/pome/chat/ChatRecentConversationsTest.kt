package com.weldalin.pome.chat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.support.MainPageJumpManager
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.model.RecentConversationItem
import com.weldalin.pome.chat.ui.biz.RecentlyContactsView
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.PomeChatServer

/** The chat host's recent conversations: a private message received over XMPP puts its sender there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatRecentConversationsTest {

    private val server = ApiServerHook.server()

    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aMessageReceivedOverXmppPutsItsSenderInTheRecentConversations() {
        server.signIn("86", "13900000071")
        val friend = server.userByPhone("86", "13900000071").also { it.addProperty("nickname", "小白") }.get("userId").asString
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        SmsLogIn.logIn("13800138071", wrongCodeFirst = false)
        SmsLogIn.await { XmppConnectionHolder.isSessionReady() }
        val me = SessionManager.currentUserId()

        // The chat route opens the chat host on the home screen's message tab.
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup().get()
        assertTrue(MainPageJumpManager.showAggregateChat(home))
        SmsLogIn.pause()
        val recent = recyclerIn(home.findViewById(R.id.recently_contacts_view))!!.adapter as RecentlyContactsView.RecentlyContactsAdapter
        fun recentNames() = recent.items.filterIsInstance<RecentConversationItem>().flatMap { item -> item.userInfos.map { it.nickname } }
        // The list loads with the chat assistant's conversation only.
        SmsLogIn.await(step = 100) { recent.items.isNotEmpty() }
        assertFalse("小白" in recentNames())

        val peer = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setUsernameAndPassword(friend, server.grantChat(friend))
            .setXmppDomain(PomeChatServer.DOMAIN).setHost("localhost").setPort(server.chatPort())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build()).also { it.connect().login() }
        val hello = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "hello"))
        hello.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
        peer.sendStanza(hello)
        SmsLogIn.await({ "items=${recent.items}" }, step = 100) { "小白" in recentNames() }
        peer.instantShutdown()
    }
}

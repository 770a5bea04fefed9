package com.weldalin.pome.chat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.support.MainPageJumpManager
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.adapter.SideBarViewHolder
import com.weldalin.pome.chat.main.ui.adapter.SidebarAdapter
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import java.time.Duration
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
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

/** More of the chat's jobs, against the local API and XMPP servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatMoreJobsTest {

    private val server = ApiServerHook.server()

    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aReceivedMessageShowsUnreadInTheSidebarUntilItsConversationIsOpened() {
        server.signIn("86", "13900000091")
        val friend = server.userByPhone("86", "13900000091").also { it.addProperty("nickname", "小青") }.get("userId").asString
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        SmsLogIn.logIn("13800138091", wrongCodeFirst = false)
        SmsLogIn.await { XmppConnectionHolder.isSessionReady() }
        val me = SessionManager.currentUserId()

        // The chat route opens the chat host, with its sidebar, on the home screen's message tab.
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup().get()
        MainPageJumpManager.showAggregateChat(home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = recyclerIn(home.findViewById(R.id.sidebar_view_lay))!!
        val sidebar = list.adapter as SidebarAdapter
        // The sidebar's rows as the adapter binds them: title and whether the unread dot shows.
        fun rows() = (0 until sidebar.itemCount).map { position ->
            val holder = sidebar.createViewHolder(list, sidebar.getItemViewType(position)) as SideBarViewHolder
            sidebar.bindViewHolder(holder, position)
            holder.getBinding()!!.titleTv.text.toString() to (holder.getBinding()!!.unreadTv.visibility == View.VISIBLE)
        }

        val peer = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setUsernameAndPassword(friend, server.grantChat(friend))
            .setXmppDomain(PomeChatServer.DOMAIN).setHost("localhost").setPort(server.chatPort())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build()).also { it.connect().login() }
        val hello = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "hello"))
        hello.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
        peer.sendStanza(hello)
        SmsLogIn.await({ "rows=${rows()}" }, step = 100) { ("小青" to true) in rows() }
        peer.instantShutdown()

        // Opening the conversation from the sidebar clears its unread messages there.
        sidebar.listener!!.onItemClick(rows().indexOf("小青" to true))
        SmsLogIn.await({ "rows=${rows()}" }, step = 100) { rows().none { it.first == "小青" } }
    }
}

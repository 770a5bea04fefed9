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
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.ui.biz.RecentlyContactsView
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.network.dto.club.ClubInfo
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.PomeChatServer

/** Test helper: the chat's sign-in, another user's own XMPP client and the chat host, against the local servers (stubs/server). */
object ChatSession {

    /** The device is online: the default network has internet access. */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Signs in through the app, online, until the chat session is ready; returns the user's id. */
    fun logIn(mobile: String): String {
        online()
        SmsLogIn.logIn(mobile, wrongCodeFirst = false)
        SmsLogIn.await { XmppConnectionHolder.isSessionReady() }
        return SessionManager.currentUserId()
    }

    /** Another user's client, with a chat account from the same server; what it receives goes to [got] when given. */
    fun peer(userId: String, got: LinkedBlockingQueue<Message>? = null): XMPPTCPConnection {
        val server = ApiServerHook.server()
        val peer = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setUsernameAndPassword(userId, server.grantChat(userId))
            .setXmppDomain(PomeChatServer.DOMAIN).setHost("localhost").setPort(server.chatPort())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build())
        if (got != null) peer.addAsyncStanzaListener({ got.add(it as Message) }, StanzaTypeFilter.MESSAGE)
        return peer.also { it.connect().login() }
    }

    /** The chat route: the chat host on the home screen's message tab. */
    fun openHost(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup().get()
        assertTrue(MainPageJumpManager.showAggregateChat(home))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return home
    }

    fun recyclerIn(view: View, found: (RecyclerView) -> Boolean = { true }): RecyclerView? = when {
        view is RecyclerView && found(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it), found) }
        else -> null
    }

    /** The row at [position] of [list], laid out first when the list has no size yet. */
    fun row(list: RecyclerView, position: Int): View {
        if (list.width == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 800)
        }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks the club in the chat input's recent list, as a user taps it. */
    fun pickClub(home: HomeActivity, club: String) {
        val recentList = recyclerIn(home.findViewById(R.id.recently_contacts_view))!!
        val recent = recentList.adapter as RecentlyContactsView.RecentlyContactsAdapter
        SmsLogIn.await({ "items=${recent.items}" }, step = 100) { recent.items.any { it is ClubInfo && it.id == club } }
        row(recentList, recent.items.indexOfFirst { it is ClubInfo && it.id == club }).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}

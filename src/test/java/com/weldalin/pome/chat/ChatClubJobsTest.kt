package com.weldalin.pome.chat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat.support.MainPageJumpManager
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.adapter.MixMessageAdapter
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.ui.biz.RecentlyContactsView
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.network.dto.club.ClubInfo
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.Assert.assertEquals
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

/** A club's chat: its messages go over the chat server's publish-subscribe node of the club (stubs/server/PomeChatServer). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatClubJobsTest {

    private val server = ApiServerHook.server()

    private fun recyclerIn(view: View, found: (RecyclerView) -> Boolean = { true }): RecyclerView? = when {
        view is RecyclerView && found(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it), found) }
        else -> null
    }

    @Test
    fun aClubMessageReachesTheOtherMemberAndTheirReplyShowsInTheClubChat() {
        server.signIn("86", "13900000092")
        val friend = server.userByPhone("86", "13900000092").get("userId").asString
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        SmsLogIn.logIn("13800138092", wrongCodeFirst = false)
        SmsLogIn.await { XmppConnectionHolder.isSessionReady() }
        val me = SessionManager.currentUserId()
        val club = server.profiles.defineClub("读书会", me, friend)
        val peer = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setUsernameAndPassword(friend, server.grantChat(friend))
            .setXmppDomain(PomeChatServer.DOMAIN).setHost("localhost").setPort(server.chatPort())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build()).also { it.connect().login() }
        val peerGot = LinkedBlockingQueue<Message>()
        peer.addAsyncStanzaListener({ peerGot.add(it as Message) }, StanzaTypeFilter.MESSAGE)

        // The chat host on the home screen's message tab; the input offers the user's clubs beside the recent conversations.
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup().get()
        MainPageJumpManager.showAggregateChat(home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val recentList = recyclerIn(home.findViewById(R.id.recently_contacts_view))!!
        val recent = recentList.adapter as RecentlyContactsView.RecentlyContactsAdapter
        SmsLogIn.await({ "items=${recent.items}" }, step = 100) { recent.items.any { it is ClubInfo && it.id == club } }
        if (recentList.width == 0) {
            recentList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            recentList.layout(0, 0, 1080, 200)
        }
        val position = recent.items.indexOfFirst { it is ClubInfo && it.id == club }
        recentList.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        recentList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // Sent in the club: the other member gets it from the sender, on the club's node.
        val input = home.findViewById<EditText>(R.id.bar_edit_text)
        input.setText("hello club")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val sent = peerGot.poll(15, TimeUnit.SECONDS)
        assertEquals("hello club", sent?.body)
        assertEquals(me, sent!!.from.localpartOrNull.toString())
        assertTrue(sent.extensions.any { it is StandardExtensionElement && it.elementName == "node" && it.text == "/club/$club" })

        // The other member's reply, published to the club's node, shows in the club chat.
        val reply = MessageConverter.toXmppMessage(MessageTransformModel(type = "club", body = "hi club"))
        reply.to = JidCreate.domainBareFrom("pubsub.${PomeChatServer.DOMAIN}")
        reply.addExtension(StandardExtensionElement.builder("pubsub", "http://jabber.org/protocol/pubsub")
            .addElement(StandardExtensionElement.builder("publish", "http://jabber.org/protocol/pubsub").addAttribute("node", "/club/$club").build()).build())
        peer.sendStanza(reply)
        val feed = recyclerIn(home.window.decorView) { it.adapter is MixMessageAdapter }!!.adapter as MixMessageAdapter
        SmsLogIn.await({ "messages=${feed.messages.map { it.body to it.clubInfo?.id }}" }, step = 100) {
            feed.messages.any { it.body == "hi club" && it.fromId == friend && it.clubInfo?.id == club }
        }
        peer.instantShutdown()
    }
}

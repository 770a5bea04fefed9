package com.weldalin.pome.chat

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.ChatSession.row
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.main.adapter.MixMessageAdapter
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import java.time.Duration
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** A club chat's rows as a member uses them: a received message's avatar and its long-press menu (MixChatFragment's row actions). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatClubRowActionsTest {

    private val server = ApiServerHook.server()

    @Test
    fun aReceivedMessagesAvatarOpensTheSendersHomepageAndItsReportReachesTheServer() {
        server.signIn("86", "13900000096")
        val friend = server.userByPhone("86", "13900000096").get("userId").asString
        val club = server.profiles.defineClub("读书会", ChatSession.logIn("13800138096"), friend)
        val peer = ChatSession.peer(friend)
        val home = ChatSession.openHost()

        // The other member's message, published to the club's node, shows in the club chat.
        val message = MessageConverter.toXmppMessage(MessageTransformModel(type = "club", body = "read this"))
        message.to = JidCreate.domainBareFrom("pubsub.${PomeChatServer.DOMAIN}")
        message.addExtension(StandardExtensionElement.builder("pubsub", "http://jabber.org/protocol/pubsub")
            .addElement(StandardExtensionElement.builder("publish", "http://jabber.org/protocol/pubsub").addAttribute("node", "/club/$club").build()).build())
        peer.sendStanza(message)
        val list = recyclerIn(home.window.decorView) { it.adapter is MixMessageAdapter }!!
        val feed = list.adapter as MixMessageAdapter
        SmsLogIn.await({ "messages=${feed.messages.map { it.body to it.fromId }}" }, step = 100) {
            feed.messages.any { it.body == "read this" && it.fromId == friend }
        }
        val position = feed.messages.indexOfFirst { it.body == "read this" }
        val received = row(list, position)

        // A tap on the sender's avatar opens the sender's homepage.
        while (shadowOf(home).nextStartedActivity != null) Unit
        received.findViewById<View>(R.id.avatar_iv).performClick()
        val homepage = shadowOf(home).nextStartedActivity
        assertEquals(HomepageActivity::class.java.name, homepage?.component?.className)
        assertEquals(friend, homepage!!.getStringExtra("userId"))

        // A long press on the message opens its menu; 举报 with a reason goes to the server against the message.
        val body = received.findViewById<View>(R.id.message_body_container)
        val down = SystemClock.uptimeMillis()
        shadowOf(body).onTouchListener.onTouch(body, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val menu = recyclerIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        row(menu, (menu.adapter as AhhPopupMenu.PopupMenuAdapter).items.indexOf("举报")).performClick()
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        val popup = content.getChildAt(content.childCount - 1)
        popup.findViewById<EditText>(com.weldalin.pome.R.id.remark).setText("广告")
        popup.findViewById<TextView>(com.weldalin.pome.R.id.confirm).performClick()
        val originId = feed.messages[position].originId.orEmpty()
        assertFalse(originId.isBlank())
        SmsLogIn.await({ "reports=${server.plaza.reports()}" }, step = 100) {
            server.plaza.reports().any { it.get("target_id")?.asString == originId && it.get("reason")?.asString == "广告" }
        }
        peer.instantShutdown()
    }
}

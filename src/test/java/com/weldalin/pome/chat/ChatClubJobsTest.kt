package com.weldalin.pome.chat

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.main.adapter.MixMessageAdapter
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** A club's chat: its messages go over the chat server's publish-subscribe node of the club (stubs/server/PomeChatServer). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatClubJobsTest {

    private val server = ApiServerHook.server()

    @Test
    fun aClubMessageReachesTheOtherMemberAndTheirReplyShowsInTheClubChat() {
        server.signIn("86", "13900000092")
        val friend = server.userByPhone("86", "13900000092").get("userId").asString
        val me = ChatSession.logIn("13800138092")
        val club = server.profiles.defineClub("读书会", me, friend)
        val peerGot = LinkedBlockingQueue<Message>()
        val peer = ChatSession.peer(friend, peerGot)

        // The chat host on the home screen's message tab; the input offers the user's clubs beside the recent conversations.
        val home = ChatSession.openHost()
        ChatSession.pickClub(home, club)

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

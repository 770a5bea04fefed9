package com.weldalin.pome.chat

import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.model.RecentConversationItem
import com.weldalin.pome.chat.ui.biz.RecentlyContactsView
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** The chat host's recent conversations: a private message received over XMPP puts its sender there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatRecentConversationsTest {

    private val server = ApiServerHook.server()

    @Test
    fun aMessageReceivedOverXmppPutsItsSenderInTheRecentConversations() {
        server.signIn("86", "13900000071")
        val friend = server.userByPhone("86", "13900000071").also { it.addProperty("nickname", "小白") }.get("userId").asString
        val me = ChatSession.logIn("13800138071")

        // The chat route opens the chat host on the home screen's message tab.
        val home = ChatSession.openHost()
        val recent = recyclerIn(home.findViewById(R.id.recently_contacts_view))!!.adapter as RecentlyContactsView.RecentlyContactsAdapter
        fun recentNames() = recent.items.filterIsInstance<RecentConversationItem>().flatMap { item -> item.userInfos.map { it.nickname } }
        // The list loads with the chat assistant's conversation only.
        SmsLogIn.await(step = 100) { recent.items.isNotEmpty() }
        assertFalse("小白" in recentNames())

        val peer = ChatSession.peer(friend)
        val hello = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "hello"))
        hello.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
        peer.sendStanza(hello)
        SmsLogIn.await({ "items=${recent.items}" }, step = 100) { "小白" in recentNames() }
        peer.instantShutdown()
    }
}

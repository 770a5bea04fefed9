package com.weldalin.pome.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.chat.support.MainPageJumpManager
import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.network.dto.user.UserInfo
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.host.ChatEntryTracker
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.mvp.view.gate.SmsLogIn.await
import com.weldalin.pome.util.ClickGuard
import account.SessionManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** The chat screens as a user goes through them, against the local API and XMPP servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatJobsTest {

    /** Each test is a fresh start of the app: the click guard's record (a static) doesn't carry over from the last test. */
    @Before
    fun freshStart() {
        ClickGuard.lastClickViewId = -1
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    @Test
    fun aPrivateChatSendsTheTypedTextAndShowsTheReply() {
        ChatSession.logIn("13800138002")
        val me = SessionManager.currentUserId()
        val peer = ChatSession.peer("200002")
        val peerGot = LinkedBlockingQueue<Message>()
        peer.addAsyncStanzaListener({ peerGot.add(it as Message) }, StanzaTypeFilter.MESSAGE)

        // A profile's "chat" opens the private chat screen.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainPageJumpManager.showPrivateChat(home, UserInfo(userId = "200002", nickname = "B"))
        val chat = Robolectric.buildActivity(MixChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val input = chat.findViewById<EditText>(R.id.bar_edit_text)
        input.setText("hello")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val sent = peerGot.poll(10, TimeUnit.SECONDS)
        assertEquals("hello", sent?.body)
        assertEquals(me, sent!!.from.localpartOrNull.toString())

        val reply = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "hi back"))
        reply.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
        peer.sendStanza(reply)
        await { "hi back" in texts(chat.window.decorView) }
        peer.instantShutdown()
    }

    @Test
    fun aPullInAPrivateChatShowsTheMessagesBeforeTheFirstPage() {
        val server = ApiServerHook.server()
        server.signIn("86", "13900000006")
        val friend = server.userByPhone("86", "13900000006").get("userId").asString
        val me = ChatSession.logIn("13800138006")
        val received = LinkedBlockingQueue<MessageTransformModel>()
        XmppConnectionHolder.addStateListener(object : MessageListener {
            override fun onStateChanged(wrapper: MessageStateWrapper) {}
            override fun onMessageReceived(model: MessageTransformModel) { received.add(model) }
        })
        // The other user has sent one message more than a page (20).
        val peer = ChatSession.peer(friend)
        for (i in 1..21) {
            val message = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "m$i", json = MessageExtensionJsonModel(clientMsgId = "c$i")))
            message.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
            peer.sendStanza(message)
        }
        await { received.size == 21 }

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainPageJumpManager.showPrivateChat(home, UserInfo(userId = friend, nickname = "F"))
        val chat = Robolectric.buildActivity(MixChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val page = chat.findViewById<View>(R.id.private_chat_lay)
        val rows = ChatSession.recyclerIn(page)!!.adapter!!
        await { rows.itemCount == 20 }
        // A pull shows the first message too.
        page.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        await({ "rows=${rows.itemCount}" }, step = 100) { rows.itemCount == 21 }
        peer.instantShutdown()
    }

    @Test
    fun aChatScreenTurnedByTheUserLeavesNoChatEntryBehindOnceClosed() {
        val tracker = XmppConnectionHolder::class.java.getDeclaredField("chatEntryTracker").apply { isAccessible = true }.get(null)
        fun entries() = (ChatEntryTracker::class.java.getDeclaredField("sources").apply { isAccessible = true }.get(tracker) as Set<*>).toSet()
        val before = entries()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainPageJumpManager.showPrivateChat(home, UserInfo(userId = "200003", nickname = "C"))
        val chat = Robolectric.buildActivity(MixChatActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // A rotation recreates the screen; the user then closes it.
        chat.recreate()
        chat.get().finish()
        chat.pause().stop().destroy()
        assertEquals(before, entries())
    }
}

package com.weldalin.pome.chat

import android.view.View
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.adapter.SideBarViewHolder
import com.weldalin.pome.chat.main.ui.adapter.SidebarAdapter
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** More of the chat's jobs, against the local API and XMPP servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatMoreJobsTest {

    private val server = ApiServerHook.server()

    @Test
    fun aReceivedMessageShowsUnreadInTheSidebarUntilItsConversationIsOpened() {
        server.signIn("86", "13900000091")
        val friend = server.userByPhone("86", "13900000091").also { it.addProperty("nickname", "小青") }.get("userId").asString
        val me = ChatSession.logIn("13800138091")

        // The chat route opens the chat host, with its sidebar, on the home screen's message tab.
        val home = ChatSession.openHost()
        val list = recyclerIn(home.findViewById(R.id.sidebar_view_lay))!!
        val sidebar = list.adapter as SidebarAdapter
        // The sidebar's rows as the adapter binds them: title and whether the unread dot shows.
        fun rows() = (0 until sidebar.itemCount).map { position ->
            val holder = sidebar.createViewHolder(list, sidebar.getItemViewType(position)) as SideBarViewHolder
            sidebar.bindViewHolder(holder, position)
            holder.getBinding()!!.titleTv.text.toString() to (holder.getBinding()!!.unreadTv.visibility == View.VISIBLE)
        }

        val peer = ChatSession.peer(friend)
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

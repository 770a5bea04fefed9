package com.weldalin.pome.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.chat.support.MainPageJumpManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.model.message.MessageCardModel
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.chat.model.message.TodoCardPayload
import com.weldalin.pome.mvp.view.gate.SmsLogIn.await
import com.weldalin.pome.network.dto.user.UserInfo
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.PomeChatServer

/** A to-do that another user shares in a private chat, against the local API and XMPP servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatTodoShareTest {

    @Test
    fun aSharedTodoIsTakenIntoMyListFromItsCard() {
        val me = ChatSession.logIn("13800138005")
        val peer = ChatSession.peer("200005")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainPageJumpManager.showPrivateChat(home, UserInfo(userId = "200005", nickname = "E"))
        val chat = Robolectric.buildActivity(MixChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // The other user shares a to-do: its card offers to add it.
        val todo = TodoCardPayload(shareId = 31, content = "买菜")
        val share = MessageConverter.toXmppMessage(MessageTransformModel(type = "private", body = "买菜",
            json = MessageExtensionJsonModel(card = MessageCardModel(cardType = "todo", todo = todo))))
        share.to = JidCreate.entityBareFrom("$me@${PomeChatServer.DOMAIN}")
        peer.sendStanza(share)
        val rows = ChatSession.recyclerIn(chat.findViewById(R.id.private_chat_lay))!!
        fun action() = ChatSession.row(rows, 0).findViewById<TextView>(R.id.todo_action_tv)
        await({ "rows=${rows.adapter?.itemCount}" }) { rows.adapter?.itemCount == 1 && action().text == "加入我的待办" }

        // Its action takes it into the user's list on the server, and the card says so.
        ChatSession.row(rows, 0).findViewById<View>(R.id.todo_action_row).performClick()
        await({ "action=${action().text}" }) { action().text == "已加入" }
        peer.instantShutdown()
    }
}

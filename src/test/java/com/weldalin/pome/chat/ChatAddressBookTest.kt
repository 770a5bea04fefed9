package com.weldalin.pome.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.chat.support.MainPageJumpManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.network.dto.user.UserInfo
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The chat host's address book, as the chat route opens it, lists whom the user follows and searches them (stubs/server/ChatApi). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatAddressBookTest {

    private val server = ApiServerHook.server()

    /** Lets the main looper (and its delayed posts) run until [done], while requests are answered on other threads. */
    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    /** Another user of the server, with a nickname. */
    private fun user(mobile: String, nickname: String): String {
        server.signIn("86", mobile)
        return server.userByPhone("86", mobile).also { it.addProperty("nickname", nickname) }.get("userId").asString
    }

    @Test
    fun theAddressBookListsAndSearchesTheUsersIFollow() {
        val friend = user("13900000061", "小白")
        user("13900000062", "小黑")
        ChatSession.online()
        SmsLogIn.logIn("13800138061", wrongCodeFirst = false)
        // A follow, as a profile page's follow button makes it.
        AppApiClient.getAppHttp().followUser(friend, true).subscribe()
        await { server.userById(friend).get("fansCnt").asInt == 1 }

        // The chat route opens the chat host on the home screen's message tab; the input's contact button the address book.
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup().get()
        assertTrue(MainPageJumpManager.showAggregateChat(home))
        assertTrue(home.isChatHostOpen())
        SmsLogIn.pause()
        home.findViewById<View>(R.id.contact_button).performClick()
        val book = home.findViewById<View>(R.id.search_user_lay)
        fun names() = (recyclerIn(book) { it.adapter is ContactAdapter && it.isShown }?.adapter as ContactAdapter?)
            ?.dataList.orEmpty().filter { it.type == 5 }.map { (it.data as UserInfo).nickname }
        await { names().isNotEmpty() }
        assertEquals(listOf("小白"), names())

        // A search lists the contacts whose nickname holds the text, in the search page over the list.
        home.findViewById<EditText>(R.id.search_et).setText("白")
        await { home.findViewById<View>(R.id.contact_layout).let { it is ViewGroup && it.childCount > 1 } && names() == listOf("小白") }
    }
}

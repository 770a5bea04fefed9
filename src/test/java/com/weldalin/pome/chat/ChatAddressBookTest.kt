package com.weldalin.pome.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.chat.support.MainPageJumpManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.chat.ui.addressbook.SearchContactFragment
import com.weldalin.pome.chat.ui.dialog.BottomSheetListDialog
import com.weldalin.pome.chat.viewmodel.ContactViewModel
import com.weldalin.pome.network.dto.user.UserInfo
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.util.ClickGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The chat host's address book, as the chat route opens it, lists whom the user follows and searches them (stubs/server/ChatApi). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatAddressBookTest {

    private val server = ApiServerHook.server()

    /** Each test is a fresh start of the app: the click guard's record (a static) doesn't carry over from the last test. */
    @Before
    fun freshStart() {
        ClickGuard.lastClickViewId = -1
    }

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

    @Test
    fun theSearchPicksMoreThanTwoUsersAndKeepsItsResultsWhenNoStrangersFollow() {
        val friends = listOf("13900000064" to "白一", "13900000065" to "白二", "13900000066" to "白三").map { user(it.first, it.second) }
        ChatSession.online()
        SmsLogIn.logIn("13800138064", wrongCodeFirst = false)
        friends.forEach { AppApiClient.getAppHttp().followUser(it, true).subscribe() }
        await { friends.all { server.userById(it).get("fansCnt").asInt == 1 } }
        val home = ChatSession.openHost()
        home.findViewById<View>(R.id.contact_button).performClick()
        home.findViewById<EditText>(R.id.search_et).setText("白")
        val book = home.findViewById<View>(R.id.search_user_lay)
        fun found() = recyclerIn(book) { (it.adapter as? ContactAdapter)?.isMoreSelection == true && it.isShown }
        fun rows() = (found()?.adapter as ContactAdapter?)?.dataList.orEmpty().withIndex().filter { it.value.type == 5 }.map { it.index }
        await { rows().size == 3 }

        // The search picks users for a chat, up to nine: each tapped row is marked.
        val list = found()!!
        rows().forEach { ChatSession.row(list, it).performClick() }
        assertEquals(3, rows().count { ChatSession.row(list, it).findViewById<View>(R.id.check_mark).visibility == View.VISIBLE })

        // All contacts are shown, so loading more asks for strangers; finding none leaves the contacts without the empty view.
        val search = FragmentManager.findFragment<SearchContactFragment>(list)
        val model = ViewModelProvider(search)[ContactViewModel::class.java]
        search.loadSearchResults()
        await { !model.isSearchStrangerDataLoading }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun aListSheetShownWithoutATagShowsAgainOnceClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        repeat(2) {
            val sheet = BottomSheetListDialog(activity).setItems(listOf("不再关注"))
            assertTrue(sheet.showOnce(null) && sheet.isShowing)
            sheet.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

package com.weldalin.pome.chat

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.host.MixChatHostFragment
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The chat host's pages (address book, mention list, profile) as they slide over the chat, against the local servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatPagesTest {

    @Test
    fun pagesAskedForWhileOneSlidesInOpenInTheOrderAsked() {
        ChatSession.logIn("13800138093")
        val home = ChatSession.openHost()
        val host = home.supportFragmentManager.fragments.filterIsInstance<MixChatHostFragment>().single()
        val events = ViewModelProvider(host.viewModelStoreOwner)[MixChatEventViewModel::class.java]

        // The address book slides in; the mention list and then the profile are asked for meanwhile.
        events.switchPage(PageType.SEARCH_USER, true)
        events.switchPage(PageType.MENTION, true)
        events.switchPage(PageType.MY_PROFILE, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(PageType.SEARCH_USER, PageType.MENTION, PageType.MY_PROFILE), events.pageList().value!!.map { it.type })
    }
}

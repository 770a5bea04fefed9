package com.weldalin.pome.mvp.view.message

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The message tab lists chat, system and interaction notices, and a row opens its notice page. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {

    private fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }

    @Test
    fun messageTabListsTheThreeKindsAndOpensSystemNotices() {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.message_home_list)
        // The list is built on a worker thread and applied on the main thread.
        repeat(50) {
            if (titles(list).size >= 3) return@repeat
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("聊天", "系统通知", "互动通知"), titles(list))

        // ClickGuard drops a click that comes within 600 ms of its (zero) last click time; the test clock starts at 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.getChildAt(titles(list).indexOf("系统通知")).performClick()
        assertEquals(SystemNoticeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}

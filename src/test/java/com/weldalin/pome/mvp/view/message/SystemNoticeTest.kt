package com.weldalin.pome.mvp.view.message

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The system notices list, newest first, and a notice's detail, which the server then counts as read. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SystemNoticeTest {

    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    @Test
    fun noticesListNewestFirstAndADetailMarksItRead() {
        val server = ApiServerHook.server()
        SmsLogIn.agree()
        val me = SmsLogIn.signIn("13800000711")
        server.questions.addSystemNotice("欢迎", "欢迎来到提问箱")
        val second = server.questions.addSystemNotice("维护", "今晚 23 点停机维护")

        val notices = Robolectric.buildActivity(SystemNoticeActivity::class.java).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.recycler)
        await { list.childCount == 2 }
        assertEquals("今晚 23 点停机维护", list.getChildAt(0).findViewById<TextView>(R.id.content).text.toString())
        assertFalse(server.questions.noticeRead(me, second))

        SmsLogIn.pause()
        list.getChildAt(0).performClick()
        val opened = shadowOf(notices).nextStartedActivity
        assertEquals(SystemNoticeDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(SystemNoticeDetailActivity::class.java, opened).setup().get()
        await { detail.findViewById<TextView>(R.id.content).text.isNotEmpty() }
        assertEquals("今晚 23 点停机维护", detail.findViewById<TextView>(R.id.content).text.toString())
        assertTrue(server.questions.noticeRead(me, second))
    }
}

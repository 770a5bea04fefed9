package com.weldalin.pome.mvp.view.question

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The question box tab has its four lists and opens on the sub tab the link names. */
@RunWith(RobolectricTestRunner::class)
class MailboxTabTest {

    @Test
    fun mailboxTabOpensOnTheRequestedList() {
        val app = RuntimeEnvironment.getApplication()
        val intent = HomeActivity.createIntent(app, HomeActivity.TAB_MAILBOX, "answered")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
    }
}

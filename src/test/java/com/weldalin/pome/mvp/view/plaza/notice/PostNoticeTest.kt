package com.weldalin.pome.mvp.view.plaza.notice

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The interaction notices open on the tab the link names; the invite tab shows the invite list. */
@RunWith(RobolectricTestRunner::class)
class PostNoticeTest {

    @Test
    fun inviteTabShowsTheInviteListAndCommentTabTheNoticeList() {
        val intent = PostNoticeActivity.createIntent(RuntimeEnvironment.getApplication(), "invite")
        val activity = Robolectric.buildActivity(PostNoticeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is NoticeInviteFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.content).visibility)

        activity.findViewById<ViewGroup>(R.id.container).getChildAt(0).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.refreshLayout).visibility)
    }
}

package com.weldalin.pome.mvp.view.zone

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.dialog.UserRemarkDialog
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.pause
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepagePostFragment
import com.weldalin.pome.mvp.view.zone.homepage.PublicProfilePagerFragment
import com.weldalin.pome.widget.FRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Another user's homepage: the remark set from its more button, and the note of a user who shows only recent posts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class HomepageJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()
    private val http = AppApiClient.getAppHttp()

    @Before
    fun agree() {
        SmsLogIn.agree()
    }

    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    private fun open(userId: String) =
        Robolectric.buildActivity(HomepageActivity::class.java, HomepageActivity.createIntent(app, userId)).setup().get()

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Opens the remark dialog from the header's more button; returns its input, which shows the current remark. */
    private fun remarkInput(page: HomepageActivity): EditText {
        pause()
        page.findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<UserRemarkDialog>().single()
        return dialog.requireView().findViewById(R.id.input)
    }

    private fun confirm(input: EditText) {
        pause()
        (input.parent as View).findViewById<View>(R.id.confirm).performClick()
    }

    @Test
    fun aRemarkSetThroughTheDialogIsKeptByTheServerAndShownAndAnEmptyOneClearsIt() {
        val other = signIn("13900000282", "小白")
        signIn("13900000281", "小蓝")
        var page = open(other)
        val nickname = page.findViewById<TextView>(R.id.nickname)
        await { nickname.text.toString() == "小白" }
        var input = remarkInput(page)
        assertEquals("", input.text.toString())
        input.setText("老同学")
        confirm(input)
        await { nickname.text.toString() == "老同学" }
        assertEquals("老同学", http.fetchUserProfile(other).remark)

        page = open(other)
        await { page.findViewById<TextView>(R.id.nickname).text.toString() == "老同学" }
        input = remarkInput(page)
        assertEquals("老同学", input.text.toString())
        input.setText("   ")
        confirm(input)
        await { page.findViewById<TextView>(R.id.nickname).text.toString() == "小白" }
        assertNull(http.fetchUserProfile(other).remark)
    }

    @Test
    fun aUserWhoShowsOnlyTheirRecentPostsGetsTheNoteUnderTheirPostList() {
        val other = signIn("13900000284", "小白")
        http.saveSetting("dynamicVisibleDays", 3).blockingFirst()
        server.plaza.addPost(other, "daily", "今天去爬山", "")
        signIn("13900000283", "小蓝")
        val page = open(other)
        fun footers() = (page.supportFragmentManager.findFragmentById(R.id.content) as PublicProfilePagerFragment?)
            ?.childFragmentManager?.fragments.orEmpty().filterIsInstance<HomepagePostFragment>()
            .mapNotNull { it.view?.findViewById<FRefreshLayout>(R.id.f_refresh_id1)?.refreshFooter?.view }
        await { footers().any { it.withText("对方仅展示最近三天的动态") != null } }
    }
}

package com.weldalin.pome.mvp.view.zone

import account.SessionManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.common.TordaTorDialog
import com.weldalin.pome.mvp.view.common.WebActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.pause
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import com.weldalin.pome.mvp.view.zone.profile.ProfileEditActivity
import com.weldalin.pome.mvp.view.zone.profile.ProfileNicknameActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepagePostFragment
import com.weldalin.pome.mvp.view.zone.homepage.PublicProfilePagerFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import app.feed.PostItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The own profile, other users' homepages, follows, profile editing and points, against the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class ProfileJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()
    private val http = AppApiClient.getAppHttp()

    /** The first start as a user goes through it: agreeing starts the app's services (databases, API client). */
    @Before
    fun agree() {
        SmsLogIn.agree()
    }

    /** Lets the main looper (and its delayed posts) run until [done], while requests are answered on other threads. */
    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    private fun count(userId: String, name: String) = server.userById(userId).get(name).asInt

    private fun listedNames(type: Int): List<String> {
        val list = Robolectric.buildActivity(FollowFansActivity::class.java, FollowFansActivity.createIntent(app, type)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvList)
        await { rows.childCount > 0 }
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.nameView).text.toString() }
    }

    @Test
    fun theFollowingListShowsWhomIFollowAndTheFansListWhoFollowsMe() {
        val other = signIn("13900000032", "小白")
        val me = signIn("13900000031", "小蓝")
        http.followUser(other, true).subscribe()
        await { count(other, "fansCnt") == 1 }
        assertEquals(listOf("小白"), listedNames(1))

        signIn("13900000032", "小白")
        assertEquals(listOf("小蓝"), listedNames(2))
        assertEquals(me, server.userById(me).get("userId").asString)
    }

    @Test
    fun anEmptyNicknameCannotBeSavedAndANewOneReachesTheServer() {
        val me = signIn("13900000041", "小蓝")
        val edit = Robolectric.buildActivity(ProfileNicknameActivity::class.java).setup().get()
        val input = edit.findViewById<EditText>(R.id.input)
        val ok = edit.findViewById<TextView>(R.id.ok)
        assertEquals("小蓝", input.text.toString())
        edit.findViewById<View>(R.id.clear).performClick()
        assertFalse(ok.isEnabled)

        input.setText("月亮")
        assertTrue(ok.isEnabled)
        ok.performClick()
        await { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("月亮", server.userById(me).get("nickname").asString)
        assertEquals("月亮", SessionManager.currentAccount().nickname)
    }

    @Test
    fun theCustomBackgroundIsUnlockedWithPointsOnlyWhenTheBalanceCoversIt() {
        val me = signIn("13900000051", "小蓝")
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        pause()
        edit.findViewById<View>(R.id.background_wrap).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var dialog = edit.supportFragmentManager.fragments.filterIsInstance<TordaTorDialog>().single()
        // No points: the button leads to the points page instead of buying.
        val ok = dialog.requireView().findViewById<TextView>(R.id.ok)
        assertEquals("查看我的积分", ok.text.toString())
        ok.performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(edit).nextStartedActivity.component?.className)
        assertEquals(0, count(me, "integral"))

        server.profiles.grantPoints(me, 60)
        SessionManager.refreshProfile()
        dialog.dismissAllowingStateLoss()
        pause()
        edit.findViewById<View>(R.id.background_wrap).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog = edit.supportFragmentManager.fragments.filterIsInstance<TordaTorDialog>().single()
        pause()
        dialog.requireView().findViewById<TextView>(R.id.ok).performClick()
        await { ShadowToast.getTextOfLatestToast() == "成功解锁" }
        assertEquals(10, count(me, "integral"))
        assertTrue(SessionManager.currentAccount().customBackground)
    }

    @Test
    fun anotherUsersHomepageShowsTheirPostsAndFollowingChangesBothCounts() {
        val other = signIn("13900000022", "小白")
        val me = signIn("13900000021", "小蓝")
        server.plaza.addPost(other, "daily", "今天去爬山", "")
        server.plaza.addPost(me, "daily", "我的动态", "")
        server.plaza.addPost(other, "imageText", "山顶的风景", "")
        val page = Robolectric.buildActivity(HomepageActivity::class.java, HomepageActivity.createIntent(app, other)).setup().get()
        val follow = page.findViewById<TextView>(R.id.follow)
        await { page.findViewById<TextView>(R.id.nickname).text.toString() == "小白" }
        assertEquals("关注", follow.text.toString())
        fun posts() = (page.supportFragmentManager.findFragmentById(R.id.content) as PublicProfilePagerFragment).childFragmentManager
            .fragments.filterIsInstance<HomepagePostFragment>().flatMap { posts ->
                (posts.view?.findViewById<RecyclerView>(R.id.recyclerView_sub)?.adapter as FAdapter<*>?)?.items.orEmpty()
            }.filterIsInstance<PostItem>().map { it.content }
        await { posts().isNotEmpty() }
        assertEquals(listOf("山顶的风景", "今天去爬山"), posts())

        follow.performClick()
        await { follow.text.toString() == "已关注" }
        assertEquals("关注 0  粉丝 1", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(1, count(other, "fansCnt"))
        assertEquals(1, count(me, "followCnt"))

        follow.performClick()
        await { follow.text.toString() == "关注" }
        assertEquals("关注 0  粉丝 0", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(0, count(other, "fansCnt"))
        assertEquals(0, count(me, "followCnt"))
    }
}

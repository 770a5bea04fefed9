package com.weldalin.pome.kit.ad

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.post.PostCommentDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDetailActivity
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The banner in post detail and in comment detail, after the start as a user makes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class AdSlotsTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The start as a user makes it: agree, the splash ad (which starts the ad SDK), then Home. */
    @Before
    fun start() {
        SmsLogIn.start()
    }

    /** Runs the main looper until [done], while the app's requests are answered on other threads. */
    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    @Test
    fun postDetailShowsTheBanner() {
        val server = ApiServerHook.server()
        val post = server.plaza.addPost(server.signIn("86", "13900000181").get("userId").asString, "daily", "hello", "")
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, post)).setup().get()
        // The post loads from the server; binding it adds the banner.
        await { detail.post != null }
        idle(3_000)
        val banner = detail.findViewById<FrameLayout>(R.id.ad_container).findViewById<FrameLayout>(R.id.ad_view_container)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, banner.childCount)
    }

    @Test
    fun commentDetailShowsTheBanner() {
        val server = ApiServerHook.server()
        val http = AppApiClient.getAppHttp()
        SmsLogIn.signIn("13900000183")
        val post = server.plaza.addPost(server.signIn("86", "13900000184").get("userId").asString, "daily", "hello", "")
        http.addPostComment(post, "0", "", "nice post", "")
        val comment = (http.getPostComments(post, "0", 10, "newest").single() as PostCommentDto).id
        val page = Robolectric.buildActivity(PostCommentDetailActivity::class.java, PostCommentDetailActivity.newIntent(app, comment)).setup().get()
        // The comment loads from the server; its top row hosts the banner.
        await { page.supportFragmentManager.findFragmentByTag("post_comment_detail_banner_ad")?.view != null }
        idle(3_000)
        val banner = page.supportFragmentManager.findFragmentByTag("post_comment_detail_banner_ad")!!.requireView().findViewById<FrameLayout>(R.id.ad_view_container)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, banner.childCount)
    }
}

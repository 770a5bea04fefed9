package com.weldalin.pome.mvp.view.plaza

import account.SessionManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.data.dto.post.PostDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A post's detail screen (PostDetailActivity) against the plaza part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaPostTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Logs in through the calls the app's LoginModel makes; returns the user id. */
    private fun signIn(phone: String): String {
        AccountDatabase.init(app)
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, phone, "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", phone), server.sentCode("86", phone), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        SessionManager.refreshProfile()
        return login.userId
    }

    /** Opens a post's detail as the feed does, once its header is bound. */
    private fun openDetail(postId: String): PostDetailActivity {
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, postId)).setup().get()
        await { detail.post != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return detail
    }

    @Test
    fun likingAPostCountsItOnTheServerAndTakingItBackRemovesIt() {
        val me = signIn("13900000061")
        val postId = server.plaza.addPost(me, "imageText", "two cats", "a.jpg;b.jpg")
        val detail = openDetail(postId)
        assertEquals("two cats", detail.mTitleView.text.toString())

        detail.mLikeCntView.performClick()
        await { server.plaza.likers(postId).contains(me) }
        assertTrue(detail.post!!.isLiked)
        assertEquals("1", detail.mLikeCntView.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        detail.mLikeCntView.performClick()
        await { server.plaza.likers(postId).isEmpty() }
        assertFalse(detail.post!!.isLiked)
    }

    @Test
    fun anEmptyCommentCantBeSentAndASentOneReachesThePost() {
        val me = signIn("13900000062")
        val postId = server.plaza.addPost(me, "daily", "a day", "")
        val detail = openDetail(postId)

        detail.mInputView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<PostCommentDialog>().single()
        val input = dialog.requireView().findViewById<EditText>(R.id.input)
        val send = dialog.requireView().findViewById<View>(R.id.send)
        input.setText("   ")
        assertFalse(send.isEnabled)

        input.setText("nice day")
        assertTrue(send.isEnabled)
        send.performClick()
        await { detail.supportFragmentManager.fragments.none { it is PostCommentDialog } }
        val comments = AppApiClient.getAppHttp().getPostComments(postId, "0", 10, "new")
        assertEquals(1, comments.size)
        assertEquals(1, AppApiClient.getAppHttp().getPost(postId).commentCnt)
    }

    @Test
    fun aDailyPostWithATagIsPublishedAndHeadsTheNewestFeed() {
        val me = signIn("13900000064")
        server.plaza.addPost(me, "imageText", "older", "")
        val intent = Intent(app, PostDailyActivity::class.java).putExtra("start_with_tag", "cats")
        val publish = Robolectric.buildActivity(PostDailyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val publishView = publish.findViewById<View>(R.id.publish)
        assertFalse(publishView.isEnabled)

        publish.findViewById<EditText>(R.id.content).setText("sunny")
        assertTrue(publishView.isEnabled)
        publishView.performClick()
        await { publish.isFinishing }
        @Suppress("UNCHECKED_CAST")
        val newest = AppApiClient.getAppHttp().getNewestPosts("all", "0", 10).blockingFirst() as List<PostDto>
        assertEquals(listOf("sunny", "older"), newest.map { it.content })
        assertEquals("cats", newest[0].tags)
        assertEquals("daily", newest[0].type)
        assertEquals(me, newest[0].user.userId)
    }
}

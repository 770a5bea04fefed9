package com.weldalin.pome.core

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.mvp.view.common.WebActivity
import com.weldalin.pome.mvp.view.gate.LoginActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.notice.PostNoticeActivity
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDetailActivity
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostImageActivity
import com.weldalin.pome.mvp.view.plaza.search.PlazaSearchActivity
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.mvp.view.zone.FollowFansActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Every route of DeepLinkRouter, opened as a pome:// link through RouteLinkActivity, reaches its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class DeepLinkRoutesTest {

    /** The activities that opening the link started. */
    private fun open(name: String, param: String): List<String> = started(name, param).map { it.component!!.className }

    private fun started(name: String, param: String): List<Intent> {
        val link = Uri.parse("pome://page?name=$name&param=" + Uri.encode(param))
        Robolectric.buildActivity(RouteLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList()
    }

    @Test
    fun everyRouteOpensItsScreen() {
        val missed = routes.mapNotNull { (name, param, screen) ->
            val started = open(name, param)
            if (screen.name in started) null else "$name $param -> $started"
        }
        assertEquals(emptyList<String>(), missed)
    }

    /** The screens the routes reach, one or more of each part, come up with their layouts and bindings. */
    @Test
    fun everyRoutedScreenComesUp() {
        // The chat host is built by the chat part's own tests.
        val failed = routes.filter { it.third != MixChatActivity::class.java }.mapNotNull { (name, param, screen) ->
            val intent = started(name, param).first { it.component!!.className == screen.name }
            try {
                val activity = Robolectric.buildActivity(screen, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.findViewById<View>(android.R.id.content) == null) "$name: no content" else null
            } catch (e: Throwable) {
                "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failed)
    }

    private val routes = listOf(
        Triple("home", """{"tab":"plaza"}""", HomeActivity::class.java),
        Triple("mailbox", """{"tab":"answered"}""", HomeActivity::class.java),
        Triple("chat", "{}", MixChatActivity::class.java),
        Triple("web", """{"url":"https://example.com/","title":"t"}""", WebActivity::class.java),
        Triple("my_integral", "{}", WebActivity::class.java),
        Triple("question_detail", """{"questionCode":"q1"}""", QuestionDetailActivity::class.java),
        Triple("post_publish", """{"type":"imageText"}""", PostImageActivity::class.java),
        Triple("post_publish", """{"type":"daily"}""", PostDailyActivity::class.java),
        Triple("post_detail", """{"postId":"p1"}""", PostDetailActivity::class.java),
        Triple("comment_detail", """{"commentId":"c1"}""", PostCommentDetailActivity::class.java),
        Triple("homepage", """{"userId":"100001"}""", HomepageActivity::class.java),
        // A guest is asked to log in first; the club page waits for it.
        Triple("club_detail", """{"club_id":"1","user_id":"100001"}""", LoginActivity::class.java),
        Triple("my_follow", "{}", FollowFansActivity::class.java),
        Triple("my_fans", "{}", FollowFansActivity::class.java),
        Triple("plaza_search", "{}", PlazaSearchActivity::class.java),
        Triple("post_notice", """{"tab":"comment"}""", PostNoticeActivity::class.java),
        Triple("system_notice", "{}", SystemNoticeActivity::class.java),
        Triple("notice_detail", """{"noticeType":"1","noticeId":"n1"}""", SystemNoticeDetailActivity::class.java),
        Triple("tag", """{"tag":"t1","tab":"new"}""", TagActivity::class.java),
    )
}

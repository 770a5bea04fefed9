package com.weldalin.pome.mvp.view.plaza.notice

import account.SessionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The interaction notices with server data (comments on and likes of my post, an answerer's chat invitation) and their unread count. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class InteractionNoticesTest {

    private val server = ApiServerHook.server()
    private val http = AppApiClient.getAppHttp()

    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    private fun row(list: RecyclerView, id: Int) = row(list.getChildAt(0), id)

    private fun row(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun othersCommentsLikesAndInvitesAreCountedListedInTheirTabsThenNoLongerCounted() {
        SmsLogIn.agree()
        val me = signIn("13800000721", "阿月")
        val post = server.plaza.addPost(me, "2", "今天的晚霞", "")
        val friend = signIn("13800000722", "小林")
        signIn("13800000721", "阿月")
        val code = http.createQuestion(friend, "晚霞在哪拍的？", "", "", 0, "", false, false).id!!
        // The other user comments on and likes my post, and answers my question and invites me to chat.
        signIn("13800000722", "小林")
        http.addPostComment(post, "0", "", "好看", "")
        http.likePost(post, 1).blockingFirst()
        http.editAnswer(code, "江边", "", "", false, false)
        http.inviteChat(code, SessionManager.currentUserId()).blockingFirst()
        signIn("13800000721", "阿月")

        // The message tab fetches the unread counts; back on it, its 互动通知 row counts the three.
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MESSAGE)).setup()
        await { NoticeCounter.count.vividCount == 3 }
        home.pause().resume()
        val rows = home.get().findViewById<RecyclerView>(R.id.message_home_list)
        await {
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .any { it.findViewById<TextView>(R.id.title)?.text?.toString() == "互动通知" && row(it, R.id.badgeView) == "3" }
        }

        val notices = Robolectric.buildActivity(PostNoticeActivity::class.java,
            PostNoticeActivity.createIntent(app, "comment")).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.recycler)
        await { list.childCount == 1 }
        assertEquals("小林", row(list, R.id.nameTextView))
        assertEquals("评论了你的动态", row(list, R.id.info))
        assertEquals("好看", row(list, R.id.content))
        assertEquals("今天的晚霞", row(list, R.id.replyTextView))

        val tabs = notices.findViewById<ViewGroup>(R.id.container)
        tabs.getChildAt(1).performClick()
        await { list.childCount == 1 && row(list, R.id.info) == "赞了你的动态" }
        assertEquals("小林", row(list, R.id.nameTextView))

        tabs.getChildAt(2).performClick()
        val invites = { notices.findViewById<RecyclerView>(R.id.rv) }
        await { invites()?.childCount == 1 }
        assertEquals("小林", row(invites(), R.id.name))
        assertFalse(notices.isFinishing)
        // Seen, they are no longer counted.
        await { NoticeCounter.count.vividCount == 0 }
    }
}

package com.weldalin.pome.mvp.view.plaza

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.CommentItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.PlazaSession.pause
import android.view.ViewGroup
import com.weldalin.pome.mvp.view.common.TordaTorDialog
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.mvp.view.mailbox.PostMoreDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A post's detail screen (PostDetailActivity, as a feed row opens it): liking, commenting and replying. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PostDetailTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun open(postId: String): PostDetailActivity {
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, postId)).setup().get()
        await { detail.post != null }
        pause()
        return detail
    }

    /** The comment dialog on top of [manager]; types [text] and answers whether send is enabled. */
    private fun type(manager: FragmentManager, text: String): Boolean {
        val dialog = manager.fragments.filterIsInstance<PostCommentDialog>().single().requireDialog()
        dialog.findViewById<EditText>(R.id.input).setText(text)
        return dialog.findViewById<View>(R.id.send).isEnabled
    }

    private fun send(manager: FragmentManager) {
        pause()
        manager.fragments.filterIsInstance<PostCommentDialog>().single().requireDialog().findViewById<View>(R.id.send).performClick()
        await { manager.fragments.none { it is PostCommentDialog } }
    }

    @Test
    fun aLikeIsCountedOnTheServerAndASecondTapTakesItBack() {
        val me = PlazaSession.signIn("13900000073")
        val post = server.plaza.addPost(PlazaSession.author("13900000074"), "daily", "hello", "")
        val detail = open(post)
        val like = detail.findViewById<TextView>(R.id.like_count_view)

        like.performClick()
        await { server.plaza.likers(post) == setOf(me) }
        assertEquals("1", like.text.toString())
        pause()
        like.performClick()
        await { server.plaza.likers(post).isEmpty() }
        assertEquals("", like.text.toString())
    }

    @Test
    fun aBlankCommentCantBeSentASentOneShowsAndCanBeRepliedTo() {
        PlazaSession.signIn("13900000075")
        val post = server.plaza.addPost(PlazaSession.author("13900000076"), "daily", "hello", "")
        val detail = open(post)

        detail.findViewById<View>(R.id.input_view).performClick()
        pause()
        assertFalse(type(detail.supportFragmentManager, "   "))
        assertTrue(type(detail.supportFragmentManager, "nice post"))
        send(detail.supportFragmentManager)

        val comments = detail.getCommentListFragment()!!
        val list = comments.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun shown() = (list.adapter as FAdapter<*>).items.filterIsInstance<CommentItem>().map { it.comment }
        await { shown().map { it.content } == listOf("nice post") }
        await { detail.findViewById<TextView>(R.id.comment_count_view).text.toString() == "1" }

        pause()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reply).performClick()
        pause()
        assertTrue(type(comments.childFragmentManager, "thanks"))
        send(comments.childFragmentManager)
        await { shown().singleOrNull()?.replyCnt == 1 }
    }

    /** The post's more menu (PostMoreDialog) on top of the detail screen. */
    private fun more(detail: PostDetailActivity): PostMoreDialog {
        detail.findViewById<View>(R.id.more).performClick()
        pause()
        return detail.supportFragmentManager.fragments.filterIsInstance<PostMoreDialog>().single()
    }

    @Test
    fun reportingAPostSendsTheReasonPicked() {
        val me = PlazaSession.signIn("13900000077")
        val post = server.plaza.addPost(PlazaSession.author("13900000078"), "daily", "hello", "")
        val detail = open(post)
        more(detail).requireDialog().findViewById<View>(R.id.report).performClick()
        pause()
        val reasons = detail.supportFragmentManager.fragments.filterIsInstance<ItemListDialog>().single()
            .requireDialog().findViewById<ViewGroup>(R.id.group)
        (0 until reasons.childCount).map { reasons.getChildAt(it) }.first { (it as? TextView)?.text == "垃圾广告" }.performClick()
        await { server.plaza.reports().isNotEmpty() }
        val report = server.plaza.reports().single()
        assertEquals(listOf("2", post, "3", me), listOf("targetType", "targetId", "type", "userId").map { report.get(it).asString })
    }

    @Test
    fun pinningOnesOwnPostWithoutMembershipOffersThePointsDialog() {
        val me = PlazaSession.signIn("13900000079")
        val detail = open(server.plaza.addPost(me, "daily", "mine", ""))
        val menu = more(detail)
        menu.requireDialog().findViewById<View>(R.id.top).performClick()
        pause()
        assertEquals(1, menu.childFragmentManager.fragments.filterIsInstance<TordaTorDialog>().size)
    }
}

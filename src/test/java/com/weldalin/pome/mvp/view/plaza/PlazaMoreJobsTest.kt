package com.weldalin.pome.mvp.view.plaza

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemList
import app.feed.PostItem
import app.feed.QuestionAnswerItem
import app.feed.RecommendedContent
import app.feed.SelectableTag
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.mailbox.PostMoreDialog
import com.weldalin.pome.mvp.view.mailbox.PostShareImageDialog
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.PlazaSession.pause
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.mvp.view.plaza.tag.FollowTagActivity
import com.weldalin.pome.mvp.view.question.QuestionSendDialog
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The plaza's follow tab, the followed tags list, sharing a post and a post's questions tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaMoreJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()
    private val http = AppApiClient.getAppHttp()

    /** Runs one of the app's calls that answer on the main thread, until it has answered. */
    private fun call(request: Observable<*>) {
        var done = false
        @Suppress("UNCHECKED_CAST")
        (request as Observable<Any>).subscribe { done = true }
        await { done }
    }

    private fun items(list: RecyclerView) = (list.adapter as FAdapter<*>).items

    /** Home opened on the plaza's follow tab; answers the tab's list once it shows a post. */
    private fun followTab(): Pair<HomeActivity, RecyclerView> {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_PLAZA, "follow")).setup().get()
        val plaza = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA)!!
        var list: RecyclerView? = null
        await {
            list = plaza.childFragmentManager.fragments.filterIsInstance<PlazaFollowFragment>().firstOrNull { it.isResumed }
                ?.requireView()?.findViewById(R.id.recycler_view)
            list != null && items(list!!).any { it is PostItem }
        }
        return home to list!!
    }

    private fun openPost(postId: String): PostDetailActivity {
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, postId)).setup().get()
        await { detail.post != null }
        pause()
        return detail
    }

    @Test
    fun theFollowTabShowsAFollowedUsersPostAndNotAStrangers() {
        PlazaSession.signIn("13900000501")
        val friend = PlazaSession.author("13900000502")
        server.plaza.addPost(friend, "daily", "from a friend", "")
        server.plaza.addPost(PlazaSession.author("13900000503"), "daily", "from a stranger", "")
        call(http.followUser(friend, true))

        val (_, list) = followTab()
        assertEquals(listOf("from a friend"), items(list).filterIsInstance<PostItem>().map { it.content })
    }

    @Test
    fun theRecommendTabOffersUsersToFollowAfterTenPosts() {
        PlazaSession.signIn("13900000510")
        val author = PlazaSession.author("13900000511")
        (1..11).forEach { server.plaza.addPost(author, "daily", "post $it", "") }

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_PLAZA, "recommend")).setup().get()
        val plaza = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA)!!
        fun rows() = plaza.childFragmentManager.fragments.filterIsInstance<PlazaRecommendFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { items(it) }.orEmpty()
        await { rows().any { it is RecommendedContent } }
        assertEquals(10, rows().indexOfFirst { it is RecommendedContent })
        assertTrue(rows().take(10).all { it is PostItem })
        assertTrue(author in rows().filterIsInstance<RecommendedContent>().first().users.map { it.userId })
    }

    @Test
    fun theFollowedTagsOpenFromTheFollowTabAndUnfollowingOneReachesTheServer() {
        PlazaSession.signIn("13900000504")
        val friend = PlazaSession.author("13900000505")
        server.plaza.addPost(friend, "daily", "a walk", "")
        call(http.followUser(friend, true))
        call(http.toggleTagFollow("cats", true, null))
        call(http.toggleTagFollow("dogs", true, null))

        val (home, list) = followTab()
        pause()
        val header = list.findViewHolderForAdapterPosition(items(list).indexOfFirst { it is ItemList })!!.itemView as ViewGroup
        header.getChildAt(1).performClick()
        val page = Robolectric.buildActivity(FollowTagActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val tags = page.findViewById<RecyclerView>(R.id.recyclerView)
        fun shown() = items(tags).filterIsInstance<SelectableTag>().map { it.dto.tagName }
        await { shown().isNotEmpty() }
        assertEquals(listOf("cats", "dogs"), shown())

        pause()
        val row = tags.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.unfollowView).performClick()
        pause()
        val choices = page.supportFragmentManager.fragments.filterIsInstance<ItemListDialog>().single().requireDialog().findViewById<ViewGroup>(R.id.group)
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { (it as? TextView)?.text == "取消关注" }.performClick()
        @Suppress("UNCHECKED_CAST")
        fun followed() = (http.getFollowers("", 10).blockingFirst() as Optional<List<TagDto>>).get().map { it.tagName }
        await { followed() == listOf("dogs") }
        await { row.findViewById<View>(R.id.followView).visibility == View.VISIBLE }
    }

    @Test
    fun sharingAPostRendersItsShareImageAndWithoutTheClientRecordsNoShare() {
        PlazaSession.signIn("13900000506")
        val detail = openPost(server.plaza.addPost(PlazaSession.author("13900000507"), "daily", "a sunny walk", ""))
        detail.findViewById<View>(R.id.more).performClick()
        pause()
        detail.supportFragmentManager.fragments.filterIsInstance<PostMoreDialog>().single().requireDialog().findViewById<View>(R.id.tv_image).performClick()
        pause()
        val share = detail.supportFragmentManager.fragments.filterIsInstance<PostShareImageDialog>().single()
        await { share.imageView.drawable != null }
        assertEquals(1080, (share.imageView.drawable as BitmapDrawable).bitmap.width)

        pause()
        share.requireDialog().findViewById<View>(R.id.tv_share_wechat).performClick()
        await { !share.isAdded }
        assertEquals(0, server.plaza.shares().size)
    }

    @Test
    fun aPostsMoreMenuThatTheScreenRecreatesClosesItself() {
        PlazaSession.signIn("13900000512")
        val post = server.plaza.addPost(PlazaSession.author("13900000513"), "daily", "a windy day", "")
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, post)).setup()
        await { detail.get().post != null }
        pause()
        detail.get().findViewById<View>(R.id.more).performClick()
        pause()
        // A rotation: the menu comes back without the screen's listener, so it closes.
        detail.recreate()
        pause()
        assertTrue(detail.get().supportFragmentManager.fragments.none { it is PostMoreDialog })
    }

    @Test
    fun aQuestionAskedUnderAPostIsListedOnItsQuestionsTabOnceAnswered() {
        val author = PlazaSession.signIn("13900000508")
        val post = server.plaza.addPost(author, "daily", "my new camera", "")
        SmsLogIn.signIn("13900000509")
        val detail = openPost(post)
        detail.findViewById<View>(R.id.question_count_view).performClick()
        pause()
        val ask = detail.supportFragmentManager.fragments.filterIsInstance<QuestionSendDialog>().single()
        ask.requireView().findViewById<EditText>(R.id.input).setText("which lens?")
        ask.requireView().findViewById<View>(R.id.send).performClick()
        await { !ask.isAdded }

        // The author answers it from the box.
        SmsLogIn.signIn("13900000508")
        val question = (http.getQuestions(1, "0", 10).blockingFirst() as List<*>).filterIsInstance<QuestionAnswerDto>().single()
        http.editAnswer(question.code, "a 35mm", "", "", true, false)
        val page = openPost(post)
        page.mVP.currentItem = 1
        fun asked() = page.tabs[1].fragment?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.let { items(it).filterIsInstance<QuestionAnswerItem>().map { item -> item.data.question.content } }.orEmpty()
        await { asked().isNotEmpty() }
        assertEquals(listOf("which lens?"), asked())
    }

    @Test
    fun aPostsQuestionsPageOnFromTheLastOneLoaded() {
        val author = PlazaSession.signIn("13900000507")
        val post = server.plaza.addPost(author, "daily", "my new lens", "")
        SmsLogIn.signIn("13900000506")
        listOf("first?", "second?").forEach { http.createQuestion(author, it, "", "", 2, post, false, false) }
        SmsLogIn.signIn("13900000507")
        (http.getQuestions(1, "0", 10).blockingFirst() as List<*>).filterIsInstance<QuestionAnswerDto>()
            .forEach { http.editAnswer(it.code, "yes", "", "", true, false) }
        fun page(lastId: String) = http.getPostList(post, lastId, 1).filterIsInstance<QuestionAnswerDto>().map { it.id to it.question.content }
        val (lastId, newest) = page("0").single()
        assertEquals(listOf("second?", "first?"), listOf(newest, page(lastId).single().second))
    }
}

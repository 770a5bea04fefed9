package com.weldalin.pome.mvp.view.plaza

import androidx.recyclerview.widget.RecyclerView
import app.feed.PostItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The plaza's newest image-text tab (PlazaHomeFragment -> PlazaNewestFragment) on the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaFeedTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theImageTextTabShowsTheNewestFirstPagesOnWhenScrolledAndOpensAPost() {
        PlazaSession.signIn("13900000071")
        val author = PlazaSession.author("13900000072")
        val ids = (1..12).map { server.plaza.addPost(author, "imageText", "post $it", "") }
        server.plaza.addPost(author, "daily", "a daily post", "")

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_PLAZA, "imageText")).setup().get()
        val plaza = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA)!!
        var tab: PlazaNewestFragment? = null
        fun list() = tab!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun posts() = (list().adapter as FAdapter<*>).items.filterIsInstance<PostItem>().map { it.content }
        await {
            tab = plaza.childFragmentManager.fragments.filterIsInstance<PlazaNewestFragment>().firstOrNull { it.isResumed }
            tab != null && posts().isNotEmpty()
        }
        assertEquals((12 downTo 3).map { "post $it" }, posts().take(10))

        list().scrollToPosition(posts().size - 1)
        await { posts().size == 12 }
        assertEquals((12 downTo 1).map { "post $it" }, posts())

        list().scrollToPosition(0)
        PlazaSession.pause()
        list().findViewHolderForAdapterPosition((list().adapter as FAdapter<*>).items.indexOfFirst { it is PostItem })!!.itemView.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(PostDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(ids.last(), opened.getStringExtra("postId"))
    }
}

package com.weldalin.pome.mvp.view.plaza

import android.view.View
import android.widget.TextView
import app.feed.PostItem
import com.google.android.material.appbar.AppBarLayout
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.mvp.view.plaza.tag.TagPostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The tag page (TagActivity), opened over Home's plaza: the tag's posts, and following the tag.
 * Logging in resets AppConfig; the plaza fetches it again, and the tag page waits for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class TagPageTest {

    @Test
    fun theTagPageListsTheTagsPostsAndFollowingIsKept() {
        PlazaSession.signIn("13900000085")
        val http = AppApiClient.getAppHttp()
        http.publishDynamic(null, "", "my cat naps", "", "", "cats", false, 0, "daily")
        http.publishDynamic(null, "", "rainy day", "", "", "weather", false, 0, "daily")
        val home = openHome()

        TagActivity.start(home.get(), "cats")
        val page = Robolectric.buildActivity(TagActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
        // Home is covered and not laid out on a device; here it would be, and the plaza tabs it reloads on a
        // follow are not this job, so it goes.
        home.pause().stop().destroy()
        val header = page.findViewById<AppBarLayout>(R.id.app_bar_layout)
        await { posts(page).isNotEmpty() }
        assertEquals("cats", header.findViewById<TextView>(R.id.tag).text.toString())
        assertEquals(listOf("my cat naps"), posts(page))

        PlazaSession.pause()
        header.findViewById<TextView>(R.id.follow).performClick()
        await { ShadowToast.getTextOfLatestToast() == "已关注" }
        @Suppress("UNCHECKED_CAST")
        val followed = (http.getFollowers("", 10).blockingFirst() as Optional<List<TagDto>>).get()
        assertEquals(listOf("cats"), followed.map { it.tagName })
    }

    @Test
    fun aNewIntentForAnotherTagListsThatTagsPosts() {
        PlazaSession.signIn("13900000087")
        val http = AppApiClient.getAppHttp()
        http.publishDynamic(null, "", "pebble found", "", "", "pebbles", false, 0, "daily")
        http.publishDynamic(null, "", "kite flies", "", "", "kites", false, 0, "daily")
        val home = openHome()

        TagActivity.start(home.get(), "pebbles")
        val controller = Robolectric.buildActivity(TagActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        val page = controller.get()
        await { posts(page) == listOf("pebble found") }

        controller.newIntent(TagActivity.createIntent(page, "kites"))
        await { page.findViewById<TextView>(R.id.tag).text.toString() == "kites" }
        await { posts(page) == listOf("kite flies") }
        controller.pause().stop().destroy()
    }

    @Test
    fun aPostsListWhoseViewIsMadeAgainKeepsItsLayout() {
        PlazaSession.signIn("13900000089")
        val home = openHome()
        TagActivity.start(home.get(), "moss")
        val page = Robolectric.buildActivity(TagActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
        await { page.supportFragmentManager.fragments.any { it is TagPostFragment && it.isResumed } }
        val list = page.supportFragmentManager.fragments.filterIsInstance<TagPostFragment>().first { it.isResumed }
        // The fragment stays while its view is released and made again.
        page.supportFragmentManager.beginTransaction().detach(list).commitNow()
        page.supportFragmentManager.beginTransaction().attach(list).commitNow()
        assertNotNull(list.recyclerView.layoutManager)
    }

    @Test
    fun theTagsListAsksForItsNextPageBeforeItsEnd() {
        PlazaSession.signIn("13900000086")
        val http = AppApiClient.getAppHttp()
        (1..12).forEach { http.publishDynamic(null, "", "owl $it", "", "", "owls", false, 0, "daily") }
        val home = openHome()
        TagActivity.start(home.get(), "owls")
        val page = Robolectric.buildActivity(TagActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
        home.pause().stop().destroy()
        await { posts(page).size == 10 }
        // Here the tag page's pager is left unlaid; the list is laid out as on a screen, which shows its rows
        // and, as they near the end of the first ten, asks for the rest without a pull.
        val list = page.supportFragmentManager.fragments.filterIsInstance<TagPostFragment>().first { it.isResumed }.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        await { posts(page).size == 12 }
    }

    /** Home on the plaza tab, once the app's config has come. */
    private fun openHome(): ActivityController<HomeActivity> {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_PLAZA, "imageText")).setup()
        var configReady = false
        AppConfig.whenConfigReady { configReady = true }
        await { configReady }
        return home
    }

    /** The contents of the posts that the tag page's shown list holds. */
    private fun posts(page: TagActivity) = page.supportFragmentManager.fragments.filterIsInstance<TagPostFragment>()
        .firstOrNull { it.isResumed }?.adapter?.items?.filterIsInstance<PostItem>()?.map { it.content }.orEmpty()
}

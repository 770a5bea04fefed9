package com.weldalin.pome.kit.ad

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.feed.AdItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.mvp.presenter.plaza.PlazaFeedAdPresenter
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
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

/** The ads in the plaza list and in post detail, after the start as a user makes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class AdSlotsTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The start as a user makes it: agree, the splash ad (which starts the ad SDK), then Home. */
    @Before
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        (splash.get().supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?)
            ?.requireView()?.findViewById<View>(R.id.ok)?.performClick()
        idle(6_000)
        splash.pause().stop().destroy()
    }

    @Test
    fun aFeedAdIsPutBetweenThePlazaPosts() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app)).setup().get()
        idle(1_000)
        val plaza = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA)!!
        val feed = plaza.childFragmentManager.fragments.filterIsInstance<BaseNormalFragment<*, *, *>>()
            .first { it.presenter is PlazaFeedAdPresenter }
        val presenter = feed.presenter as PlazaFeedAdPresenter
        // The list settles on a slot: nothing is ready yet, so an ad is loaded; the next settle puts it in.
        presenter.refreshAdsAt(5, false)
        idle(2_000)
        presenter.refreshAdsAt(5, false)
        idle(500)
        val items = (feed.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as FAdapter<*>).items
        assertEquals(1, items.count { it is AdItem })
    }

    @Test
    fun postDetailShowsTheBanner() {
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, "p1")).setup().get()
        detail.addBannerAd()
        idle(3_000)
        val banner = detail.findViewById<FrameLayout>(R.id.ad_container).findViewById<FrameLayout>(R.id.ad_view_container)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, banner.childCount)
    }
}

package com.weldalin.pome.kit.ad

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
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

/** The banner in post detail, after the start as a user makes it. */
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
    fun postDetailShowsTheBanner() {
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, "p1")).setup().get()
        detail.addBannerAd()
        idle(3_000)
        val banner = detail.findViewById<FrameLayout>(R.id.ad_container).findViewById<FrameLayout>(R.id.ad_view_container)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, banner.childCount)
    }
}

package com.weldalin.pome.kit.ad

import android.os.Looper
import android.view.View
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.launcher.SplashAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The splash ad on a hot start: back from the background after longer than the configured time, over Home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class HotStartSplashTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun backAfterTheConfiguredTimeOpensTheSplashAdOverHome() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        (splash.get().supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?)
            ?.requireView()?.findViewById<View>(R.id.ok)?.performClick()
        idle(6_000)
        assertEquals(HomeActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().start()
        splash.pause().stop().destroy()
        home.resume().visible()
        idle(1_000)
        shadowOf(home.get()).clearNextStartedActivities()

        // Home goes to the background, and stays there longer than the configured time.
        home.pause().stop()
        val away = AppConfig.instance.config().feature.ad_loading_countdown_ms
        idle(away + 60_000)

        // Back to the foreground: the splash material is prepared over Home, then shown in SplashAdActivity.
        home.restart().resume()
        idle(3_000)
        val opened = generateSequence { shadowOf(home.get()).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(opened.toString(), SplashAdActivity::class.java.name in opened)
    }
}

package com.weldalin.pome.kit.ad

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.SplashAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The splash ad on a hot start: back from the background after longer than the configured time (not sooner), over Home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class HotStartSplashTest {

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun backAfterTheConfiguredTimeOpensTheSplashAdOverHome() {
        val splash = SmsLogIn.agree()
        idle(6_000)
        val first = generateSequence { shadowOf(splash.get()).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(first.toString(), HomeActivity::class.java.name in first)
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().start()
        splash.pause().stop().destroy()
        home.resume().visible()
        idle(1_000)
        shadowOf(home.get()).clearNextStartedActivities()

        // Back within the configured time: no splash ad.
        home.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        home.restart().resume()
        idle(1_000)
        assertTrue(generateSequence { shadowOf(home.get()).nextStartedActivity }.none { it.component?.className == SplashAdActivity::class.java.name })

        // Home goes to the background, and stays there longer than the configured time.
        home.pause().stop()
        val away = AppConfig.instance.config().feature.ad_loading_countdown_ms
        ShadowSystemClock.advanceBy(Duration.ofMillis(away + 60_000))
        idle(1_000)

        // Back to the foreground: the splash material is prepared over Home, then shown in SplashAdActivity.
        home.restart().resume()
        var opened: Intent? = null
        repeat(30) {
            if (opened == null) {
                idle(100)
                opened = generateSequence { shadowOf(home.get()).nextStartedActivity }
                    .firstOrNull { it.component?.className == SplashAdActivity::class.java.name }
            }
        }
        assertNotNull(opened)
        val ad = Robolectric.buildActivity(SplashAdActivity::class.java, opened).setup().get()
        assertEquals(1, ad.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertFalse(ad.isFinishing)
        // The ad counts down and closes, back to Home.
        idle(6_000)
        assertTrue(ad.isFinishing)
    }
}

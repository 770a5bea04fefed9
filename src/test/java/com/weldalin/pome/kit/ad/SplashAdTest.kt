package com.weldalin.pome.kit.ad

import account.SessionManager
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn.agree
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The splash ad of kit/ad: on a cold start after the agreement, and never for an ad-free member or in minors mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SplashAdTest {

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** What Android does with a finished screen: it leaves the foreground and is destroyed. */
    private fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
    }

    private fun started(activity: Activity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    @Test
    fun coldStartShowsTheSplashAdAfterTheAgreementThenHome() {
        val controller = agree()
        val splash = controller.get()
        idle(1)
        assertEquals(1, splash.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertFalse(splash.isFinishing)
        // The ad counts down and closes; the start goes on to Home.
        idle(5)
        assertTrue(splash.isFinishing)
        assertTrue(HomeActivity::class.java.name in started(splash))
        close(controller)
    }

    @Test
    fun noSplashAdForAnAdFreeMemberNorInMinorsMode() {
        val server = ApiServerHook.server()
        server.profiles.defineCombo("m1", 1, "18")
        signIn("13800000011")
        val order = AppApiClient.getAppHttp().createWechatOrder("m1", false)
        server.profiles.payOrder(order.orderNo)
        SessionManager.refreshProfile()
        val memberStart = agree()
        val member = memberStart.get()
        assertEquals(0, member.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertTrue(member.isFinishing)
        assertTrue(HomeActivity::class.java.name in started(member))
        close(memberStart)

        signIn("13800000012")
        MinorsModeSettings.setEnabled(true)
        val minorStart = agree()
        val minor = minorStart.get()
        assertEquals(0, minor.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertTrue(minor.isFinishing)
        assertTrue(HomeActivity::class.java.name in started(minor))
        close(minorStart)
    }
}

package com.weldalin.pome.kit.ad

import account.SessionManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The splash ad of kit/ad: on a cold start after the agreement, and never for an ad-free member or in minors mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SplashAdTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts the launcher and agrees when the agreement is asked. */
    private fun start(): ActivityController<SplashActivity2> {
        val controller = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        (controller.get().supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?)
            ?.requireView()?.findViewById<View>(R.id.ok)?.performClick()
        return controller
    }

    /** What Android does with a finished screen: it leaves the foreground and is destroyed. */
    private fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
    }

    private fun started(activity: Activity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    private fun signIn(phone: String) {
        val http = AppApiClient.getAppHttp()
        val server = ApiServerHook.server()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, phone, "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", phone), server.sentCode("86", phone), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        SessionManager.refreshProfile()
    }

    @Test
    fun coldStartShowsTheSplashAdAfterTheAgreementThenHome() {
        val controller = start()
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
        val memberStart = start()
        val member = memberStart.get()
        assertEquals(0, member.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertTrue(member.isFinishing)
        assertTrue(HomeActivity::class.java.name in started(member))
        close(memberStart)

        signIn("13800000012")
        MinorsModeSettings.setEnabled(true)
        val minorStart = start()
        val minor = minorStart.get()
        assertEquals(0, minor.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertTrue(minor.isFinishing)
        assertTrue(HomeActivity::class.java.name in started(minor))
        close(minorStart)
    }
}

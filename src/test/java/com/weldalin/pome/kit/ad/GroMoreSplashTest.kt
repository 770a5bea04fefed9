package com.weldalin.pome.kit.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PlaceholderAdServer
import java.time.Duration

/**
 * The splash code as GroMore's console configures it (stubs/.../mediation/adapters.properties): the host
 * creates the bundled custom adapter by its class name and the network it reaches serves the splash.
 */
@RunWith(RobolectricTestRunner::class)
class GroMoreSplashTest {

    private lateinit var adServer: PlaceholderAdServer

    @Before
    fun setUp() {
        adServer = PlaceholderAdServer.startAsProxy()
        System.setProperty("gromore.adapters", "stubs/com/bytedance/sdk/openadsdk/mediation/adapters.properties")
    }

    @After
    fun tearDown() {
        System.clearProperty("gromore.adapters")
        adServer.stop()
    }

    @Test
    fun theConfiguredCustomAdapterServesTheColdStartSplash() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog)
            .requireView().findViewById<View>(R.id.ok).performClick()
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)
        val end = System.currentTimeMillis() + 10_000
        while (container.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(container.childCount > 0)
        assertTrue(adServer.requests.any { "slot=yf-splash" in it })
        // The network's own close control ends the ad, and the start goes on.
        container.findViewWithTag<View>("ad_close").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }
}

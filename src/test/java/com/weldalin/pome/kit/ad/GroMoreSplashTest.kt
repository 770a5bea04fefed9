package com.weldalin.pome.kit.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PlaceholderAdServer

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
        val splash = SmsLogIn.agree().get()
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)
        SmsLogIn.await(step = 50) { container.childCount > 0 }
        assertTrue(adServer.requests.any { "slot=yf-splash" in it })
        // The network's own close control ends the ad, and the start goes on.
        container.findViewWithTag<View>("ad_close").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }
}

package com.weldalin.pome.mvp.view.launcher

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.storage.KvStore
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.common.WelcomeActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: agreement on the first start, then the main screen; later starts skip the agreement. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun startSplash(): SplashActivity2 = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()

    /** Lets the splash ad load, show and count down, and returns the first screen the splash started. */
    private fun leaveSplash(splash: SplashActivity2): Intent {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartAsksForAgreementThenShowsHomeTabsAndSecondStartGoesStraightHome() {
        val first = startSplash()
        val dialog = first.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog
        dialog.requireView().findViewById<View>(R.id.ok).performClick()

        // The first run puts the welcome guide on top of Home; showing the guide marks it seen.
        assertEquals(WelcomeActivity::class.java.name, leaveSplash(first).component?.className)
        val homeIntent = shadowOf(first).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, homeIntent.component?.className)
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        val tabs = home.findViewById<LinearLayout>(R.id.nav_bottom_view)
        assertEquals(4, tabs.childCount)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA))

        val second = startSplash()
        assertNull(second.supportFragmentManager.findFragmentByTag("agreement"))
        assertEquals(HomeActivity::class.java.name, leaveSplash(second).component?.className)
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun decliningTheAgreementClosesWithoutStartingAnything() {
        val splash = startSplash()
        val dialog = splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog
        dialog.requireView().findViewById<View>(R.id.cancel).performClick()

        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(KvStore.contains("agreement"))
    }
}

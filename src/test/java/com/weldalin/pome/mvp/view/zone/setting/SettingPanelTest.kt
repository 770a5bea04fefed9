package com.weldalin.pome.mvp.view.zone.setting

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.zone.ZoneHomeFragment
import com.weldalin.pome.mvp.view.zone.about.AboutActivity
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity
import com.weldalin.pome.widget.MenuView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Home's settings panel from the start: the 箱子 tab's settings icon opens it, the back key closes it, and its pages open from it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SettingPanelTest {

    @Test
    fun theZoneTabsSettingsIconOpensThePanelAndItsSystemSettingsLeadToAbout() {
        val splash = SmsLogIn.agree()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val homeIntent = generateSequence { shadowOf(splash.get()).nextStartedActivity }
            .first { it.component?.className == HomeActivity::class.java.name }
        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        val tabs = home.findViewById<LinearLayout>(R.id.nav_bottom_view)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "箱子" }.performClick()
        val zone = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_ZONE) as ZoneHomeFragment
        SmsLogIn.await(step = 100) { zone.view?.findViewById<View>(R.id.profileSetting) != null }
        val menu = home.findViewById<MenuView>(R.id.settingMenu)

        SmsLogIn.click(home, R.id.profileSetting)
        assertTrue(menu.isOpen)
        @Suppress("DEPRECATION")
        home.onBackPressed()
        SmsLogIn.pause()
        assertFalse(menu.isOpen)
        assertFalse(home.isFinishing)

        SmsLogIn.click(home, R.id.profileSetting)
        SmsLogIn.pause()
        menu.findViewById<View>(R.id.system).performClick()
        val system = Robolectric.buildActivity(SystemSettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SmsLogIn.pause()
        assertFalse(menu.isOpen)
        SmsLogIn.click(system, R.id.about)
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(system).nextStartedActivity).setup().get()
        assertFalse(about.isFinishing)

        // The header's message button selects the message tab.
        SmsLogIn.click(home, R.id.collapseMailMessage)
        assertTrue(home.isMessageTabSelected)
    }
}

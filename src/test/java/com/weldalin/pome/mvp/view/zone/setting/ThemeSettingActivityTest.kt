package com.weldalin.pome.mvp.view.zone.setting

import android.view.View
import com.weldalin.pome.R
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.zone.setting.theme.ThemeSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Settings, theme page: picking night mode switches the app's theme. */
@RunWith(RobolectricTestRunner::class)
class ThemeSettingActivityTest {

    @Test
    fun pickingNightSwitchesTheTheme() {
        val activity = Robolectric.buildActivity(ThemeSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.llNight).performClick()

        assertEquals(ThemeManager.ThemeMode.NIGHT, ThemeManager.instance.getThemeMode())
    }
}

package app.minors

import android.app.Activity
import account.SessionManager
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings
import com.weldalin.pome.mvi.activity.MinorsModeTimeLimitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Minors mode: once today's usage reaches the daily limit, any screen of the app gives way to the lock screen. */
@RunWith(RobolectricTestRunner::class)
class MinorsTimeLimitTest {

    @Test
    fun reachingTheDailyLimitOpensTheLockScreen() {
        SessionManager.currentAccount().userId = "minor-1"
        MinorsModeSettings.setEnabled(true)
        MinorsModeSettings.setDailyLimitMinutes(30)
        MinorsModeSettings.recordUsage("minor-1", MinorsTimeTracker.todayString(), 29 * 60_000L)

        val underLimit = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNull(shadowOf(underLimit).nextStartedActivity)
        underLimit.finish()

        MinorsTimeTracker.reset()
        MinorsModeSettings.recordUsage("minor-1", MinorsTimeTracker.todayString(), 30 * 60_000L)
        val atLimit = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(MinorsModeTimeLimitActivity::class.java.name, shadowOf(atLimit).nextStartedActivity.component?.className)
    }
}

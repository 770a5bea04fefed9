package com.weldalin.pome.mvp.view.zone.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvi.activity.MinorsModeActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Minors mode from the system settings: age group, daily limit and password reach the server; a wrong password stays locked out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class MinorsModeSettingTest {

    @Test
    fun ageGroupLimitAndPasswordTurnTheModeOnAndOnlyThatPasswordUnlocksIt() {
        SmsLogIn.logIn("13700137000", wrongCodeFirst = false)
        val server = ApiServerHook.server()
        val config = server.accounts.minorsMode(server.userById(SessionManager.currentUserId()))

        val system = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        system.findViewById<View>(R.id.minors_mode).performClick()
        val minors = Robolectric.buildActivity(MinorsModeActivity::class.java, shadowOf(system).nextStartedActivity).setup().get()
        SmsLogIn.await { minors.findViewById<View>(R.id.content_layout).visibility == View.VISIBLE }

        val ages = minors.findViewById<ViewGroup>(R.id.session)
        var toasts = ShadowToast.shownToastCount()
        (0 until ages.childCount).map { ages.getChildAt(it) as TextView }.first { it.text.toString() == "12—15周岁" }.performClick()
        SmsLogIn.await { ShadowToast.shownToastCount() > toasts }
        assertEquals("12_15", config.get("age_group").asString)
        assertEquals(60, config.get("daily_limit_minutes").asInt)

        toasts = ShadowToast.shownToastCount()
        minors.findViewById<EditText>(R.id.time_limit).apply { setText("90") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        SmsLogIn.await { ShadowToast.shownToastCount() > toasts }
        assertEquals(90, config.get("daily_limit_minutes").asInt)

        minors.findViewById<View>(R.id.switch_mode_button).performClick()
        SmsLogIn.await { minors.findViewById<View>(R.id.ratio_password).visibility == View.VISIBLE }
        minors.findViewById<EditText>(R.id.pwd).setText("1234")
        minors.findViewById<EditText>(R.id.pwdNew).setText("1234")
        minors.findViewById<View>(R.id.ratio_text).performClick()
        SmsLogIn.await { config.get("enabled").asBoolean }
        assertTrue(config.get("password_set").asBoolean)

        // Opened again, the page asks for the password first; a wrong one is refused.
        val again = Robolectric.buildActivity(MinorsModeActivity::class.java).setup().get()
        SmsLogIn.await { again.findViewById<View>(R.id.ratio_password).visibility == View.VISIBLE }
        again.findViewById<EditText>(R.id.pwd).setText("4321")
        toasts = ShadowToast.shownToastCount()
        again.findViewById<View>(R.id.ratio_text).performClick()
        SmsLogIn.await { ShadowToast.shownToastCount() > toasts }
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, again.findViewById<View>(R.id.content_layout).visibility)
    }
}

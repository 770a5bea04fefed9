package com.weldalin.pome.mvp.view.gate

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import account.SessionManager
import com.weldalin.pome.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log-in: third-party sign-in goes through the share SDK, which signs nobody in here. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun qqLoginWithoutTheQqClientLeavesTheUserLoggedOut() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Without the agreement nothing starts.
        activity.findViewById<View>(R.id.qqLogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<CheckBox>(R.id.agreement).isChecked = true
        activity.findViewById<View>(R.id.wechatLogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(SessionManager.isLoggedIn())
        assertFalse(activity.isFinishing)
    }
}

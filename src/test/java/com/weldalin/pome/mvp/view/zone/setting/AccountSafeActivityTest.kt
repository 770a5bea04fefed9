package com.weldalin.pome.mvp.view.zone.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import account.SessionManager
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.gate.AuthCodeActivity
import com.weldalin.pome.mvp.view.zone.setting.auth.FillPasswordActivity
import com.weldalin.pome.mvp.view.zone.setting.system.AccountSafeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account and security: changing an existing password asks for an SMS code, then for the new password. */
@RunWith(RobolectricTestRunner::class)
class AccountSafeActivityTest {

    @Test
    fun changingAnExistingPasswordGoesThroughTheSmsCode() {
        SessionManager.currentAccount().existPassword = true
        val activity = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.password).performClick()
        val auth = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthCodeActivity::class.java.name, auth.intent.component?.className)

        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK, Intent().putExtra("code", "246810"))
        val fill = shadowOf(activity).nextStartedActivity
        assertEquals(FillPasswordActivity::class.java.name, fill.component?.className)
        assertEquals("246810", fill.getStringExtra("code"))
    }
}

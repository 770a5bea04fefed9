package com.weldalin.pome.mvp.view.gate

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Test helper: the SMS-code log-in as a user goes through it, against the local API replacement (ApiServerHook). */
object SmsLogIn {

    /** Lets the main looper run until [done], while the app's requests are answered on other threads. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The first start, then the log-in screen and the SMS code screen as a user goes through them. */
    fun logIn(mobile: String, wrongCodeFirst: Boolean) {
        val server = ApiServerHook.server()
        // The first start: agreeing starts the app's services, the API client among them.
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog)
            .requireView().findViewById<View>(R.id.ok).performClick()

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.input).setText(mobile)
        login.findViewById<CheckBox>(R.id.agreement).isChecked = true
        login.findViewById<View>(R.id.login).performClick()
        val request = shadowOf(login).nextStartedActivityForResult

        val authCode = Robolectric.buildActivity(AuthCodeActivity::class.java, request.intent).setup().get()
        await { server.sentCode("86", mobile) != null }
        val sent = server.sentCode("86", mobile)
        val codeView = authCode.findViewById<EditText>(R.id.code)

        if (wrongCodeFirst) {
            codeView.setText(if (sent == "000000") "000001" else "000000")
            val toasts = ShadowToast.shownToastCount()
            authCode.findViewById<View>(R.id.go).performClick()
            await { ShadowToast.shownToastCount() > toasts }
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
            assertFalse(authCode.isFinishing)
            assertFalse(SessionManager.isLoggedIn())
        }

        codeView.setText(sent)
        authCode.findViewById<View>(R.id.go).performClick()
        await { authCode.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(authCode).resultCode)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(authCode).resultIntent)
        await { login.isFinishing }
    }

}

package com.weldalin.pome.mvp.view.gate

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import account.SessionManager
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.SmsLogIn.click
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Password mode of the log-in screen (registers a new phone), log-out from system settings, log-in again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PasswordLoginTest {

    /** The log-in screen in password mode, filled in and submitted. */
    private fun submitPassword(mobile: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.loginWay)
        login.findViewById<EditText>(R.id.input).setText(mobile)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<CheckBox>(R.id.agreement).isChecked = true
        click(login, R.id.login)
        return login
    }

    @Test
    fun passwordRegistersLogsOutAndOnlyTheRightPasswordLogsInAgain() {
        SmsLogIn.agree()

        val register = submitPassword("13900139000", "secret1")
        SmsLogIn.await { register.isFinishing }
        assertTrue(SessionManager.isLoggedIn())
        val userId = SessionManager.currentUserId()
        val token = SessionManager.currentAccount().token

        // Log out from the system settings: the session ends here and on the server.
        click(Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get(), R.id.logout)
        SmsLogIn.await { !SessionManager.isLoggedIn() }

        val toasts = ShadowToast.shownToastCount()
        val wrong = submitPassword("13900139000", "secret2")
        SmsLogIn.await { ShadowToast.shownToastCount() > toasts }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(wrong.isFinishing)
        assertFalse(SessionManager.isLoggedIn())

        val right = submitPassword("13900139000", "secret1")
        SmsLogIn.await { right.isFinishing }
        assertEquals(userId, SessionManager.currentUserId())
        // The log-out's server call (made right after the local one) ended the old session.
        val refused = assertThrows(ApiException::class.java) { AppApiClient.getAppHttp().checkToken(token) }
        assertEquals(401, refused.code)
    }

    @Test
    fun aProfileAnsweredAfterTheLogOutIsNotPutOnTheLoggedOutAccount() {
        SmsLogIn.agree()
        SmsLogIn.signIn("13900139001", "Early")
        // A profile refresh is under way (as a badge or membership page starts one) when the user logs out.
        SessionManager.fetchProfileInBackground()
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        SessionManager.logout(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(SessionManager.isLoggedIn())
        assertEquals("", SessionManager.currentUserId())
        assertEquals("未登录", SessionManager.currentAccount().nickname)
    }
}

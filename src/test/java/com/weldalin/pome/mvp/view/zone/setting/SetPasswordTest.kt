package com.weldalin.pome.mvp.view.zone.setting

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import account.SessionManager
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.AuthCodeActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.click
import com.weldalin.pome.mvp.view.zone.setting.auth.FillPasswordActivity
import com.weldalin.pome.mvp.view.zone.setting.system.AccountSafeActivity
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Account and security: a user who logged in by SMS sets a first password, then changes it through an SMS code; each logs in on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SetPasswordTest {

    @Test
    fun aFirstPasswordIsSetThenChangedThroughTheSmsCode() {
        SmsLogIn.logIn("13600136000", wrongCodeFirst = false)
        val http = AppApiClient.getAppHttp()
        assertThrows(ApiException::class.java) { http.loginByPassword("13600136000", "secret12", "did").blockingFirst() }

        val settings = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
        click(settings, R.id.account_safe)
        val safe = Robolectric.buildActivity(AccountSafeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("设置密码", safe.findViewById<TextView>(R.id.password).text.toString())
        click(safe, R.id.password)
        val request = shadowOf(safe).nextStartedActivityForResult
        assertEquals(FillPasswordActivity::class.java.name, request.intent.component?.className)

        val fill = Robolectric.buildActivity(FillPasswordActivity::class.java, request.intent).setup().get()
        fill.findViewById<EditText>(R.id.password).setText("secret12")
        fill.findViewById<EditText>(R.id.confirm).setText("secret13")
        click(fill, R.id.go)
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast())
        assertTrue(!fill.isFinishing)
        submit(safe, request, fill, "secret12")
        assertEquals("找回密码", safe.findViewById<TextView>(R.id.password).text.toString())
        assertEquals(SessionManager.currentUserId(), (http.loginByPassword("13600136000", "secret12", "did").blockingFirst() as LoginDto).userId)

        // Changing it: the code sent to the account's phone is checked, then passed on with the new password.
        click(safe, R.id.password)
        val auth = shadowOf(safe).nextStartedActivityForResult
        val authCode = Robolectric.buildActivity(AuthCodeActivity::class.java, auth.intent).setup().get()
        val server = ApiServerHook.server()
        SmsLogIn.await { server.sentCode("86", "13600136000") != null }
        authCode.findViewById<EditText>(R.id.code).setText(server.sentCode("86", "13600136000"))
        click(authCode, R.id.go)
        SmsLogIn.await { authCode.isFinishing }
        shadowOf(safe).receiveResult(auth.intent, shadowOf(authCode).resultCode, shadowOf(authCode).resultIntent)
        val reset = shadowOf(safe).nextStartedActivityForResult
        submit(safe, reset, Robolectric.buildActivity(FillPasswordActivity::class.java, reset.intent).setup().get(), "secret34")
        assertEquals(SessionManager.currentUserId(), (http.loginByPassword("13600136000", "secret34", "did").blockingFirst() as LoginDto).userId)
        assertThrows(ApiException::class.java) { http.loginByPassword("13600136000", "secret12", "did").blockingFirst() }
    }

    /** Types the password twice, submits it and hands the page's result back to account security. */
    private fun submit(safe: Activity, request: org.robolectric.shadows.ShadowActivity.IntentForResult, fill: Activity, password: String) {
        fill.findViewById<EditText>(R.id.password).setText(password)
        fill.findViewById<EditText>(R.id.confirm).setText(password)
        click(fill, R.id.go)
        SmsLogIn.await { fill.isFinishing }
        shadowOf(safe).receiveResult(request.intent, shadowOf(fill).resultCode, null)
    }
}

package com.weldalin.pome.mvp.view.zone.setting

import android.widget.EditText
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.click
import com.weldalin.pome.mvp.view.zone.setting.auth.ChangePhoneActivity
import com.weldalin.pome.mvp.view.zone.setting.system.AccountSafeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Account and security: changing the phone takes a code sent to the new number, then the account is on it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class ChangePhoneTest {

    @Test
    fun theNewPhoneTakesTheCodeSentToItAndReplacesTheOld() {
        SmsLogIn.logIn("13500135000", wrongCodeFirst = false)
        val server = ApiServerHook.server()
        val safe = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        click(safe, R.id.change_phone)
        val request = shadowOf(safe).nextStartedActivityForResult
        val change = Robolectric.buildActivity(ChangePhoneActivity::class.java, request.intent).setup().get()
        change.findViewById<EditText>(R.id.mobile).setText("13511112222")
        click(change, R.id.send)
        SmsLogIn.await { server.sentCode("86", "13511112222") != null }
        val sent = server.sentCode("86", "13511112222")

        change.findViewById<EditText>(R.id.code).setText(if (sent == "000000") "000001" else "000000")
        val toasts = ShadowToast.shownToastCount()
        click(change, R.id.go)
        SmsLogIn.await { ShadowToast.shownToastCount() > toasts }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(change.isFinishing)

        change.findViewById<EditText>(R.id.code).setText(sent)
        click(change, R.id.go)
        SmsLogIn.await { change.isFinishing }
        shadowOf(safe).receiveResult(request.intent, shadowOf(change).resultCode, null)
        assertEquals("您已成功绑定新号码", ShadowToast.getTextOfLatestToast())
        assertEquals("13511112222", SessionManager.currentAccount().mobile)
        assertEquals(SessionManager.currentUserId(), server.userByPhone("86", "13511112222").get("userId").asString)
        assertNull(server.userByPhone("86", "13500135000"))
    }
}

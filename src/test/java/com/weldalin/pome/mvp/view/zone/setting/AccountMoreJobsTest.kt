package com.weldalin.pome.mvp.view.zone.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.AuthCodeActivity
import com.weldalin.pome.mvp.view.gate.LoginActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.zone.setting.more.LogoffActivity
import com.weldalin.pome.mvp.view.zone.setting.more.LogoffFinishActivity
import com.weldalin.pome.mvp.view.zone.setting.privacy.PrivacySettingActivity
import com.weldalin.pome.mvp.view.zone.setting.system.AccountSafeActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.widget.SwitchButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Account and settings: logging the account off, and the settings pages whose choices the server keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class AccountMoreJobsTest {

    private val server get() = ApiServerHook.server()

    /** Each test is a fresh start of the app: the click guard's record (a static) doesn't carry over from the last test. */
    @Before
    fun freshStart() {
        ClickGuard.lastClickViewId = -1
    }

    private fun click(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(id).performClick()
    }

    @Test
    fun loggingOffSignsOutAndTheServerForgetsTheAccount() {
        val phone = "15800000081"
        SmsLogIn.logIn(phone, wrongCodeFirst = false)
        val userId = SessionManager.currentUserId()
        val safe = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        click(safe, R.id.account_logoff)
        val auth = shadowOf(safe).nextStartedActivityForResult
        val authCode = Robolectric.buildActivity(AuthCodeActivity::class.java, auth.intent).setup().get()
        SmsLogIn.await { server.sentCode("86", phone) != null }
        authCode.findViewById<EditText>(R.id.code).setText(server.sentCode("86", phone))
        click(authCode, R.id.go)
        SmsLogIn.await { authCode.isFinishing }
        shadowOf(safe).receiveResult(auth.intent, shadowOf(authCode).resultCode, shadowOf(authCode).resultIntent)

        val logoff = Robolectric.buildActivity(LogoffActivity::class.java, shadowOf(safe).nextStartedActivity).setup().get()
        logoff.findViewById<EditText>(R.id.reasonView).setText("不再使用了")
        click(logoff, R.id.goView)
        SmsLogIn.await { logoff.isFinishing }
        assertFalse(SessionManager.isLoggedIn())
        assertNull(server.userById(userId))
        assertNull(server.userByPhone("86", phone))

        // The countdown page goes back to the log-in screen; the phone then signs up as a new user.
        val countdown = Robolectric.buildActivity(LogoffFinishActivity::class.java, shadowOf(logoff).nextStartedActivity).setup().get()
        SmsLogIn.await { countdown.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(countdown).nextStartedActivity.component?.className)
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, phone, "86").blockingFirst()
        val again = http.loginByPhoneCode(MobileArea("86", phone), server.sentCode("86", phone), "did").blockingFirst() as LoginDto
        assertNotEquals(userId, again.userId)
    }

    @Test
    fun aNoticeSwitchIsKeptOnTheServerAndReadFromItWhenThePageReopens() {
        SmsLogIn.logIn("15800000082", wrongCodeFirst = false)
        val notices = server.userById(SessionManager.currentUserId()).getAsJsonObject("noticeSwitch")
        val page = Robolectric.buildActivity(NoticeSettingActivity::class.java).setup()
        val like = page.get().findViewById<SwitchButton>(R.id.s1)
        SmsLogIn.await { page.get().findViewById<View>(R.id.w1).isEnabled && like.isChecked }
        click(page.get(), R.id.w1)
        SmsLogIn.await { !notices.get("like").asBoolean && page.get().findViewById<View>(R.id.w1).isEnabled }
        assertFalse(like.isChecked)
        click(page.get(), R.id.systemNoticeEntry)
        SmsLogIn.await { notices.has("systemNotice") && page.get().findViewById<View>(R.id.systemNoticeEntry).isEnabled }
        assertFalse(notices.get("systemNotice").asBoolean)
        assertFalse(page.get().findViewById<SwitchButton>(R.id.systemNoticeSwitch).isChecked)
        page.pause().stop().destroy()

        // Reopened over a stale local copy, the page shows what the server keeps.
        SessionManager.updateAccount({ it.noticeLike = true }, false, false)
        val again = Robolectric.buildActivity(NoticeSettingActivity::class.java).setup().get()
        SmsLogIn.await { again.findViewById<View>(R.id.w1).isEnabled && !again.findViewById<SwitchButton>(R.id.s1).isChecked }
        assertTrue(again.findViewById<SwitchButton>(R.id.s2).isChecked)
        assertFalse(again.findViewById<SwitchButton>(R.id.systemNoticeSwitch).isChecked)
    }

    @Test
    fun privacyAndWatermarkChoicesAreKeptOnTheServerAndShownAgain() {
        SmsLogIn.logIn("15800000083", wrongCodeFirst = false)
        val user = server.userById(SessionManager.currentUserId())
        val privacy = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup()
        val showLike = privacy.get().findViewById<SwitchButton>(R.id.like_switch)
        val showClub = privacy.get().findViewById<SwitchButton>(R.id.show_club_switch)
        assertFalse(showLike.isChecked)
        assertTrue(showClub.isChecked)
        click(privacy.get(), R.id.like)
        SmsLogIn.await { showLike.isChecked }
        click(privacy.get(), R.id.show_club)
        SmsLogIn.await { !showClub.isChecked }
        assertTrue(user.getAsJsonObject("privacy").get("showLike").asBoolean)
        assertFalse(user.getAsJsonObject("privacy").get("showClub").asBoolean)
        privacy.pause().stop().destroy()

        val watermark = Robolectric.buildActivity(WatermarkSettingActivity::class.java).setup()
        val nickname = SessionManager.currentAccount().nickname
        assertEquals("/ $nickname", preview(watermark.get()))
        click(watermark.get(), R.id.reference_two)
        SmsLogIn.await { preview(watermark.get()) == "@$nickname" }
        assertEquals(2, user.get("watermark").asInt)
        watermark.pause().stop().destroy()

        // The profile as the server gives it on the next start: both pages show the choices again.
        SessionManager.refreshProfile()
        val privacyAgain = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        assertTrue(privacyAgain.findViewById<SwitchButton>(R.id.like_switch).isChecked)
        assertFalse(privacyAgain.findViewById<SwitchButton>(R.id.show_club_switch).isChecked)
        assertEquals("@$nickname", preview(Robolectric.buildActivity(WatermarkSettingActivity::class.java).setup().get()))
    }

    /** The watermark preview's text (the label beside the mark on the sample picture). */
    private fun preview(page: Activity) =
        (page.findViewById<android.view.ViewGroup>(R.id.watermark).getChildAt(1) as TextView).text.toString()
}

package com.weldalin.pome.mvp.view.gate

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Test helper: the first start, the SMS-code log-in as a user goes through it (or through LoginModel's calls), and waiting, against the local API replacement (ApiServerHook). */
object SmsLogIn {

    /**
     * Lets the main looper run until [done], while the app's requests are answered on other threads; fails after [timeout] ms
     * with [why] and the last toast. With a [step] (ms) the looper's clock moves on each round, so delayed posts run too.
     */
    fun await(why: () -> String = { "" }, timeout: Long = 30_000, step: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        // What the main thread was already handed (a request's posted start) runs before the first check, so the answer can't overtake it.
        shadowOf(Looper.getMainLooper()).idle()
        while (!done()) {
            if (System.currentTimeMillis() >= end) fail("timed out ${why()}; last toast: ${ShadowToast.getTextOfLatestToast()}")
            if (step > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Lets a second pass: ClickGuard drops a click within 600 ms of its last one, and the test clock starts at 100 ms. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Clicks the view [id] of [activity] once the click guard takes it. */
    fun click(activity: Activity, id: Int) {
        pause()
        activity.findViewById<View>(id).performClick()
    }

    /** The launcher; on the first start, agreeing to the agreement starts the app's services (databases, API client, the splash ad). */
    fun agree(): ActivityController<SplashActivity2> {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        (splash.get().supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?)
            ?.requireView()?.findViewById<View>(R.id.ok)?.performClick()
        return splash
    }

    /** The start as a user makes it: agree, the splash ad runs out and Home is opened; the launcher is then closed. */
    fun start() {
        val splash = agree()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        splash.pause().stop().destroy()
    }

    /** A log-in through the calls the app's LoginModel makes, with the code the server sent, and a [nickname] if given; returns the user id. */
    fun signIn(phone: String, nickname: String? = null): String {
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, phone, "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", phone), ApiServerHook.server().sentCode("86", phone), "test").blockingFirst() as LoginDto
        SessionManager.login(RuntimeEnvironment.getApplication(), login)
        if (nickname != null) http.putField("nickname", nickname).blockingFirst()
        SessionManager.refreshProfile()
        return login.userId
    }

    /** The first start, then the log-in screen and the SMS code screen as a user goes through them. */
    fun logIn(mobile: String, wrongCodeFirst: Boolean) {
        val server = ApiServerHook.server()
        agree()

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

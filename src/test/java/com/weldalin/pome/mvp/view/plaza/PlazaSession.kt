package com.weldalin.pome.mvp.view.plaza

import account.SessionManager
import android.os.Looper
import android.view.View
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helper for the plaza's tests: the first start, a log-in through the calls LoginModel makes, and waiting. */
object PlazaSession {

    /** Runs the main looper until [done], while the app's requests are answered on other threads. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets a second pass, so the app's click guards take the next click. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The first start (agreeing starts the app's services), then a log-in; returns the user id. */
    fun signIn(phone: String): String {
        val app = RuntimeEnvironment.getApplication()
        val server = ApiServerHook.server()
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        (splash.get().supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?)
            ?.requireView()?.findViewById<View>(R.id.ok)?.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        splash.pause().stop().destroy()
        AccountDatabase.init(app)
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, phone, "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", phone), server.sentCode("86", phone), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        SessionManager.refreshProfile()
        return login.userId
    }

    /** Another user, who writes the posts the signed-in user reads; returns the user id. */
    fun author(phone: String): String = ApiServerHook.server().signIn("86", phone).get("userId").asString
}

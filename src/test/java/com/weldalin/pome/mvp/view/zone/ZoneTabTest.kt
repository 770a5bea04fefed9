package com.weldalin.pome.mvp.view.zone

import account.SessionManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The own-profile tab of the home screen shows the signed-in user's profile from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class ZoneTabTest {

    @Test
    fun zoneTabShowsTheSignedInUsersOwnNickname() {
        val app = RuntimeEnvironment.getApplication()
        val server = ApiServerHook.server()
        val http = AppApiClient.getAppHttp()
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog)
            .requireView().findViewById<View>(R.id.ok).performClick()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, "13900000031", "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", "13900000031"), server.sentCode("86", "13900000031"), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        http.putField("nickname", "小绿").blockingFirst()
        SessionManager.refreshProfile()

        val controller = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_ZONE))
        val home = controller.setup().get()
        val zone = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_ZONE) as ZoneHomeFragment
        val end = System.currentTimeMillis() + 15_000
        while (zone.view?.findViewById<TextView>(R.id.nickname)?.text?.toString()?.trim() != "小绿") {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}

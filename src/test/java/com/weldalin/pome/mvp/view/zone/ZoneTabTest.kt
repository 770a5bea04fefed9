package com.weldalin.pome.mvp.view.zone

import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The own-profile tab of the home screen shows the signed-in user's profile from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class ZoneTabTest {

    @Test
    fun zoneTabShowsTheSignedInUsersOwnNickname() {
        val app = RuntimeEnvironment.getApplication()
        SmsLogIn.agree()
        SmsLogIn.signIn("13900000031", "小绿")

        val controller = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_ZONE))
        val home = controller.setup().get()
        val zone = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_ZONE) as ZoneHomeFragment
        SmsLogIn.await(step = 100) { zone.view?.findViewById<TextView>(R.id.nickname)?.text?.toString()?.trim() == "小绿" }
    }
}

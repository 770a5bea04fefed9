package com.weldalin.pome.mvp.view.plaza

import account.SessionManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.PostItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The plaza's newest tab, opened from Home, against the plaza part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaFeedTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theNewestTabShowsTheNewestPostsFirstAndPagesOnToTheOldest() {
        // The first start: agreeing starts the app's services.
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        (splash.get().supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?)
            ?.requireView()?.findViewById<View>(R.id.ok)?.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        splash.pause().stop().destroy()
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, "13900000063", "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", "13900000063"), server.sentCode("86", "13900000063"), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        val ids = (1..12).map { server.plaza.addPost(login.userId, if (it % 2 == 0) "daily" else "imageText", "post $it", "") }

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_PLAZA, "newest")).setup().get()
        val plaza = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA)!!
        var newest: PlazaNewestFragment? = null
        fun shown() = (newest!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as FAdapter<*>)
            .items.filterIsInstance<PostItem>().map { it.id }
        await {
            newest = plaza.childFragmentManager.fragments.filterIsInstance<PlazaNewestFragment>().firstOrNull { it.view != null }
            newest != null && shown().isNotEmpty()
        }
        assertEquals(ids.reversed().take(10), shown().take(10))

        newest!!.requestNext()
        await { shown().size == 12 }
        assertEquals(ids.reversed(), shown())
    }
}

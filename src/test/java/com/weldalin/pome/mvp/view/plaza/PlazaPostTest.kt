package com.weldalin.pome.mvp.view.plaza

import account.SessionManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.data.dto.post.PostDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Publishing a daily post (PostDailyActivity) against the plaza part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaPostTest {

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

    /** Logs in through the calls the app's LoginModel makes; returns the user id. */
    private fun signIn(phone: String): String {
        // The first start: agreeing starts the app's services.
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

    @Test
    fun aDailyPostWithATagIsPublishedAndHeadsTheNewestFeed() {
        val me = signIn("13900000064")
        server.plaza.addPost(me, "imageText", "older", "")
        val intent = Intent(app, PostDailyActivity::class.java).putExtra("start_with_tag", "cats")
        val publish = Robolectric.buildActivity(PostDailyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val publishView = publish.findViewById<View>(R.id.publish)

        publish.findViewById<EditText>(R.id.content).setText("sunny")
        assertTrue(publishView.isEnabled)
        publishView.performClick()
        await { publish.isFinishing }
        @Suppress("UNCHECKED_CAST")
        val newest = AppApiClient.getAppHttp().getNewestPosts("all", "0", 10).blockingFirst() as List<PostDto>
        assertEquals(listOf("sunny", "older"), newest.map { it.content })
        assertEquals("cats", newest[0].tags)
        assertEquals("daily", newest[0].type)
        assertEquals(me, newest[0].user.userId)
    }
}

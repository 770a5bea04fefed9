package com.weldalin.pome.mvp.view.message

import account.SessionManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeDetailActivity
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The system notices list, newest first, and a notice's detail, which the server then counts as read. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SystemNoticeTest {

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun noticesListNewestFirstAndADetailMarksItRead() {
        val server = ApiServerHook.server()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog)
            .requireView().findViewById<View>(R.id.ok).performClick()
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, "13800000711", "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", "13800000711"), server.sentCode("86", "13800000711"), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        server.questions.addSystemNotice("欢迎", "欢迎来到提问箱")
        val second = server.questions.addSystemNotice("维护", "今晚 23 点停机维护")

        val notices = Robolectric.buildActivity(SystemNoticeActivity::class.java).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.recycler)
        await { list.childCount == 2 }
        assertEquals("今晚 23 点停机维护", list.getChildAt(0).findViewById<TextView>(R.id.content).text.toString())
        assertFalse(server.questions.noticeRead(login.userId, second))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.getChildAt(0).performClick()
        val opened = shadowOf(notices).nextStartedActivity
        assertEquals(SystemNoticeDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(SystemNoticeDetailActivity::class.java, opened).setup().get()
        await { detail.findViewById<TextView>(R.id.content).text.isNotEmpty() }
        assertEquals("今晚 23 点停机维护", detail.findViewById<TextView>(R.id.content).text.toString())
        assertTrue(server.questions.noticeRead(login.userId, second))
    }
}

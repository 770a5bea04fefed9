package com.weldalin.pome.mvp.view.club

import account.SessionManager
import android.os.Looper
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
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

/** My clubs against the club part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class MyClubsTest {

    private val server = ApiServerHook.server()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun names(grid: GridLayout): List<String> = (0 until grid.childCount)
        .mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.nameTextView)?.text?.toString() }

    private fun press(dialogTag: String, page: MyClubsActivity, button: Int) {
        await { page.supportFragmentManager.findFragmentByTag(dialogTag)?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (page.supportFragmentManager.findFragmentByTag(dialogTag) as ConfirmDialog).requireView().findViewById<View>(button).performClick()
    }

    @Test
    fun myClubsListsTheClubsIJoinedAndLeavingOneTakesMeOutOnTheServer() {
        // The first start, agreed; then a log-in through the app's own API client and session.
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog).requireView().findViewById<View>(R.id.ok).performClick()
        val http = AppApiClient.getAppHttp()
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, "13600000001", "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", "13600000001"), server.sentCode("86", "13600000001"), "test").blockingFirst() as LoginDto
        SessionManager.login(RuntimeEnvironment.getApplication(), login)
        val me = login.userId
        val reading = server.profiles.defineClub("读书会", me)
        server.profiles.defineClub("跑步团", me)
        server.profiles.defineClub("别人的俱乐部", "1")

        val page = Robolectric.buildActivity(MyClubsActivity::class.java).setup().get()
        val grid = page.findViewById<GridLayout>(R.id.gridLayout)
        await { names(grid) == listOf("读书会", "跑步团") }
        assertEquals("1人", grid.getChildAt(0).findViewById<TextView>(R.id.memberCountTextView).text.toString())

        grid.getChildAt(0).findViewById<View>(R.id.deleteButton).performClick()
        press("pome_leave_$reading", page, R.id.confirm)
        // Left on the server; then asked whether to clear the club's friends: keep them.
        press("pome_clear_$reading", page, R.id.cancel)
        await { names(grid) == listOf("跑步团") }
        assertFalse(me in server.profiles.clubMembers(reading))
    }
}

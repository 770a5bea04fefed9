package com.weldalin.pome.mvp.view.club

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My clubs against the club part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class MyClubsTest {

    private val server = ApiServerHook.server()

    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    private fun names(grid: GridLayout): List<String> = (0 until grid.childCount)
        .mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.nameTextView)?.text?.toString() }

    private fun press(dialogTag: String, page: MyClubsActivity, button: Int) {
        await { page.supportFragmentManager.findFragmentByTag(dialogTag)?.view != null }
        SmsLogIn.pause()
        (page.supportFragmentManager.findFragmentByTag(dialogTag) as ConfirmDialog).requireView().findViewById<View>(button).performClick()
    }

    @Test
    fun myClubsListsTheClubsIJoinedAndLeavingOneTakesMeOutOnTheServer() {
        // The first start, agreed; then a log-in through the app's own API client and session.
        SmsLogIn.agree()
        val me = SmsLogIn.signIn("13600000001")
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

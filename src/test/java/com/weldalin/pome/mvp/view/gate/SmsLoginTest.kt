package com.weldalin.pome.mvp.view.gate

import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.kit.api.AppApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** SMS-code log-in through the real AppHttp against the local API replacement (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class SmsLoginTest {

    @Test
    fun wrongCodeIsRefusedWithTheServersMessageAndTheSentCodeLogsIn() {
        SmsLogIn.logIn("13800138000", wrongCodeFirst = true)

        assertTrue(SessionManager.isLoggedIn())
        assertEquals("13800138000", SessionManager.currentAccount().mobile)
        // The stored token is the server's session: the profile call that sends it answers this user.
        assertEquals(SessionManager.currentUserId(), AppApiClient.getAppHttp().getMyProfile().userId)
    }
}

package com.weldalin.pome.core

import android.os.Looper
import android.view.View
import account.SessionManager
import com.elvishew.xlog.XLog
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.exception.AppException
import com.weldalin.pome.mvp.view.develop.DevelopActivity
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Crash reporting: the app's crash handler offers to report, and the report uploads the log zip to the API. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class CrashReportTest {

    @Test
    fun aReportedCrashUploadsTheLogsWithTheUsersReport() {
        SmsLogIn.logIn("13700137000", wrongCodeFirst = false)
        // Something the app logged earlier (CrashReporter's daily log files).
        XLog.tag("test").e("an earlier error")
        val develop = Robolectric.buildActivity(DevelopActivity::class.java).setup().get()

        // The developer page's simulated crash, handed to the uncaught-exception handler as the platform does.
        val crash = assertThrows(AppException::class.java) { develop.findViewById<View>(R.id.debug).performClick() }
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = develop.supportFragmentManager.findFragmentByTag("CrashDialog") as ConfirmDialog
        dialog.dialog!!.findViewById<View>(R.id.confirm).performClick()
        SmsLogIn.await { ShadowToast.getTextOfLatestToast() == "上报成功" }

        val report = ApiServerHook.server().reports.reports().single()
        assertEquals(SessionManager.currentUserId(), report.get("userId").asString)
        val zip = ApiServerHook.server().reports.file(report.get("file").asString)!!
        assertTrue(String(zip, 0, 2) == "PK")
    }
}

package com.weldalin.pome.mvp.view.develop

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.SessionManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The developer page: picking an environment points the API at its host; the upload-log button uploads the logs. */
@RunWith(RobolectricTestRunner::class)
class DevelopActivityTest {

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    @Test
    fun pickingStagingSwitchesTheApiHost() {
        val activity = Robolectric.buildActivity(DevelopActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.env).performClick()
        findText(activity.window.decorView, "Staging（预发布环境）")!!.performClick()

        assertEquals("https://preview.example/", AppLifecycle.getBaseUrl())
    }

    @Test
    @Config(shadows = [ApiServerHook::class])
    fun theUploadLogButtonUploadsTheLogs() {
        SmsLogIn.agree()
        SmsLogIn.signIn("13700137001")
        val activity = Robolectric.buildActivity(DevelopActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.uploadLog).performClick()
        SmsLogIn.await { ShadowToast.getTextOfLatestToast() == "上报成功" }

        assertEquals(SessionManager.currentUserId(), ApiServerHook.server().reports.reports().single().get("userId").asString)
    }
}

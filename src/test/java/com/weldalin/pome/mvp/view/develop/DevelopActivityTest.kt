package com.weldalin.pome.mvp.view.develop

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.AppLifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The developer page: picking an environment points the API at its host. */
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
}

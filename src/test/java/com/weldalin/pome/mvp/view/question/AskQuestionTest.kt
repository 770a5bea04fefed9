package com.weldalin.pome.mvp.view.question

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldalin.pome.R
import com.weldalin.pome.data.doo.UserInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Asking a user a question: an empty question can't be sent, a written one can. */
@RunWith(RobolectricTestRunner::class)
class AskQuestionTest {

    @Test
    fun sendIsOnlyEnabledOnceTheQuestionHasText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val user = UserInfo().apply { userId = "u2"; nickname = "小白" }
        val dialog = QuestionSendDialog.newInstance(user, 0, "", null)
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        val send = root.findViewById<TextView>(R.id.send)
        assertFalse(send.isEnabled)
        root.findViewById<EditText>(R.id.input).setText("最近在读什么书？")
        assertTrue(send.isEnabled)
    }
}

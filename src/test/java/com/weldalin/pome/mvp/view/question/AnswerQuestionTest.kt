package com.weldalin.pome.mvp.view.question

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.dto.qustion.QuestionDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Answering a question: the dialog shows the question, and only a written answer can be sent. */
@RunWith(RobolectricTestRunner::class)
class AnswerQuestionTest {

    @Test
    fun answerDialogShowsTheQuestionAndRefusesAnEmptyAnswer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dto = QuestionAnswerDto().apply {
            code = "q1"
            question = QuestionDto().apply { content = "你最喜欢的城市？" }
        }
        val dialog = QuestionAnswerDialog.newInstance(dto, true, null)
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals("你最喜欢的城市？", root.findViewById<TextView>(R.id.title).text.toString())
        val send = root.findViewById<TextView>(R.id.send)
        assertFalse(send.isEnabled)
        root.findViewById<EditText>(R.id.input).setText("杭州")
        assertTrue(send.isEnabled)
    }
}

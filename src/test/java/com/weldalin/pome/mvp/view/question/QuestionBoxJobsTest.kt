package com.weldalin.pome.mvp.view.question

import account.SessionManager
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.pause
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.question.QuestionPages.await
import com.weldalin.pome.mvp.view.question.QuestionPages.confirm
import com.weldalin.pome.mvp.view.question.QuestionPages.dialogView
import com.weldalin.pome.mvp.view.question.QuestionPages.items
import com.weldalin.pome.mvp.view.question.QuestionPages.mailboxList
import com.weldalin.pome.mvp.view.mailbox.QuestionMoreDialog
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.mvp.view.member.PayTransferActivity
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The question box against the local API replacement: ask, the receiver's lists, answering from the detail, member cards. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class QuestionBoxJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()
    private val http = AppApiClient.getAppHttp()

    @Before
    fun agree() {
        SmsLogIn.agree()
    }

    /** A membership plan bought by the signed-in user, paid by the payment service's notice (the test's own call). */
    private fun becomeMember() {
        server.profiles.defineCombo("vip-1", 1, "18")
        http.createQuestionOrder(2, "vip-1", "")
        server.profiles.payOrder(server.profiles.orderNumbers().last())
        SessionManager.refreshProfile()
        assertTrue(SessionManager.isMember())
    }

    private fun openMailbox(tab: String) =
        Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MAILBOX, tab)).setup().get()

    /** Opens the detail page and waits until its question list and bottom bar are filled. */
    private fun openDetail(code: String): QuestionDetailActivity {
        val detail = Robolectric.buildActivity(QuestionDetailActivity::class.java,
            QuestionDetailActivity.createIntent(app, code)).setup().get()
        await { detail.findViewById<View>(R.id.more) != null }
        return detail
    }

    private fun nextStarted(page: Activity) = shadowOf(page).nextStartedActivity

    @Test
    fun aQuestionIsAnsweredFromTheReceiversBoxAndShowsOnBothSides() {
        val receiver = signIn("13800000701")
        signIn("13800000702")

        // The asker sends the question through the ask dialog.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ask = QuestionSendDialog.newInstance(UserInfo().apply { userId = receiver; nickname = "答主" }, 0, "", null)
        ask.show(host.supportFragmentManager)
        pause()
        ask.requireView().findViewById<EditText>(R.id.input).setText("最近在读什么书？")
        ask.requireView().findViewById<View>(R.id.send).performClick()
        await { !ask.isAdded }

        // The receiver finds it in the not-answered list, anonymous, and opens it from there.
        signIn("13800000701")
        val box = openMailbox("notAnswer")
        await { items(mailboxList(box, 1)).isNotEmpty() && mailboxList(box, 1).childCount > 0 }
        val question = items(mailboxList(box, 1)).single()
        assertEquals("最近在读什么书？", question.getQuestion().content)
        assertEquals("", question.getQuestionUserId())
        pause()
        mailboxList(box, 1).getChildAt(0).performClick()
        val opened = nextStarted(box)
        assertEquals(QuestionDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(QuestionDetailActivity::class.java, opened).setup().get()
        // Its bottom bar offers the answer box; the receiver answers with the row's answer button, through the answer dialog.
        await { detail.findViewById<TextView>(R.id.input)?.text?.toString() == "点此添加回答~" }
        pause()
        mailboxList(box, 1).getChildAt(0).findViewById<View>(R.id.action).performClick()
        val answer = dialogView<QuestionAnswerDialog>(box)
        answer.findViewById<EditText>(R.id.input).setText("《百年孤独》")
        answer.findViewById<View>(R.id.send).performClick()
        await { ShadowToast.getTextOfLatestToast() == "回答成功" }

        // Now it is under answered for the receiver, and under new replies, with the answer, for the asker.
        val answered = openMailbox("answered")
        await { items(mailboxList(answered, 2)).isNotEmpty() }
        assertEquals(question.getCode(), items(mailboxList(answered, 2)).single().getCode())
        signIn("13800000702")
        val asker = openMailbox("newReply")
        await { items(mailboxList(asker, 3)).isNotEmpty() }
        assertEquals("《百年孤独》", items(mailboxList(asker, 3)).single().getAnswer().content)
    }

    @Test
    fun aLaterPageThatFailsLeavesTheShownQuestionsInPlace() {
        val receiver = signIn("13800000705")
        signIn("13800000706")
        http.createQuestion(receiver, "周末去哪儿？", "", "", 0, "", false, false)
        signIn("13800000705")
        val box = openMailbox("notAnswer")
        await { items(mailboxList(box, 1)).isNotEmpty() }
        val list = QuestionPages.fragments(box.supportFragmentManager).filterIsInstance<QuestionListFragment>()
            .first { it.requireArguments().getInt("type") == 1 }
        // The next page's request answers with a network error: only a toast, the shown question stays visible.
        list.show(items(mailboxList(box, 1)).last().data.id, null, "网络连接失败")
        fun shows(v: View): Boolean = v is TextView && v.text.toString() == "网络连接失败" ||
            v is android.view.ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast())
        assertFalse(shows(list.requireView().rootView))
        assertEquals("周末去哪儿？", items(mailboxList(box, 1)).single().getQuestion().content)
    }

    @Test
    fun revealingTheAskerAndDeletingAnAnsweredQuestionNeedMembershipThenACardThatStaysUnpaid() {
        val receiver = signIn("13800000703")
        signIn("13800000704")
        val code = http.createQuestion(receiver, "你是谁？", "", "", 0, "", false, false).id!!

        // The receiver's eye: a non-member is sent to membership; a member gets the 3-yuan card, left unpaid.
        signIn("13800000703")
        val detail = openDetail(code)
        pause()
        detail.findViewById<View>(R.id.eye).performClick()
        confirm(detail, "查看提问人信息")
        assertEquals(MemberActivity::class.java.name, nextStarted(detail).component?.className)
        becomeMember()
        pause()
        detail.findViewById<View>(R.id.eye).performClick()
        confirm(detail, "查看提问人提示信息")
        val card = nextStarted(detail)
        assertEquals(PayTransferActivity::class.java.name, card.component?.className)
        assertEquals("4", card.getStringExtra("goodsId"))
        val orders = server.profiles.orderNumbers().size
        val transfer = Robolectric.buildActivity(PayTransferActivity::class.java, card).setup().get()
        await { transfer.isFinishing }
        assertEquals(orders + 1, server.profiles.orderNumbers().size)
        assertFalse(detail.findViewById<View>(R.id.eye).isSelected)
        // The receiver answers through the page's own bottom bar; the reloaded page drops the answer box.
        pause()
        detail.findViewById<View>(R.id.input).performClick()
        val answer = dialogView<QuestionAnswerDialog>(detail)
        answer.findViewById<EditText>(R.id.input).setText("一个朋友")
        answer.findViewById<View>(R.id.send).performClick()
        await { ShadowToast.getTextOfLatestToast() == "回答成功" && !detail.findViewById<View>(R.id.input).isShown }

        // The asker deletes the answered question from its "more" sheet: the same two steps, with the delete card.
        signIn("13800000704")
        val mine = openDetail(code)
        val delete = {
            pause()
            mine.findViewById<View>(R.id.more).performClick()
            dialogView<QuestionMoreDialog>(mine).findViewById<View>(R.id.del_question).performClick()
            confirm(mine, "删除问答")
        }
        delete()
        confirm(mine, "删除已被回答的提问")
        assertEquals(MemberActivity::class.java.name, nextStarted(mine).component?.className)
        becomeMember()
        delete()
        confirm(mine, "关于删除提问的说明")
        val deleteCard = nextStarted(mine)
        assertEquals("5", deleteCard.getStringExtra("goodsId"))
        val unpaid = Robolectric.buildActivity(PayTransferActivity::class.java, deleteCard).setup().get()
        await { unpaid.isFinishing }
        // Unpaid, nothing is deleted: the question is still there.
        assertEquals("你是谁？", http.getAnswerByQuestion(code).question.content)
    }
}

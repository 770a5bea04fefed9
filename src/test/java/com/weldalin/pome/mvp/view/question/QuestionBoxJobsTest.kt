package com.weldalin.pome.mvp.view.question

import account.SessionManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.QuestionAnswerItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.AgreementDialog
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.mvp.view.member.PayTransferActivity
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** The question box against the local API replacement: ask, the four lists, a question's detail and answering it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class QuestionBoxJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()
    private val http = AppApiClient.getAppHttp()

    @Before
    fun agree() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog)
            .requireView().findViewById<View>(R.id.ok).performClick()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Logs in with the SMS code the server sent, through the app's own API client and session. */
    private fun signIn(phone: String): String {
        http.sendAuthCode(AuthCodeType.AUTH_LOGIN, phone, "86").blockingFirst()
        val login = http.loginByPhoneCode(MobileArea("86", phone), server.sentCode("86", phone), "test").blockingFirst() as LoginDto
        SessionManager.login(app, login)
        return login.userId
    }

    private fun passClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The questions the mailbox tab's list of this type shows (1 not answered, 2 answered, 3 new reply, 4 waiting). */
    private fun mailboxList(home: HomeActivity, type: Int): List<QuestionAnswerItem> {
        val list = fragments(home.supportFragmentManager).filterIsInstance<QuestionListFragment>()
            .first { it.requireArguments().getInt("type") == type }
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.f_question_list_recycler).adapter as FAdapter<*>
        return adapter.typedItems.filterIsInstance<QuestionAnswerItem>()
    }

    private fun openMailbox(tab: String) =
        Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MAILBOX, tab)).setup().get()

    @Test
    fun askedQuestionIsAnsweredFromItsDetailAndMovesBetweenTheLists() {
        val receiver = signIn("13800000701")
        signIn("13800000702")

        // The asker sends the question through the ask dialog.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ask = QuestionSendDialog.newInstance(UserInfo().apply { userId = receiver; nickname = "答主" }, 0, "", null)
        ask.show(host.supportFragmentManager)
        passClickGuard()
        ask.requireView().findViewById<EditText>(R.id.input).setText("最近在读什么书？")
        ask.requireView().findViewById<View>(R.id.send).performClick()
        await { !ask.isAdded }

        // The receiver finds it in the not-answered list, anonymous, and not yet under answered.
        signIn("13800000701")
        val box = openMailbox("notAnswer")
        await { mailboxList(box, 1).isNotEmpty() }
        val question = mailboxList(box, 1).single()
        assertEquals("最近在读什么书？", question.getQuestion().content)
        assertEquals("", question.getQuestionUserId())
        assertTrue(mailboxList(box, 2).isEmpty())

        // Its detail offers the answer box; the answer goes through the answer dialog.
        val detail = Robolectric.buildActivity(QuestionDetailActivity::class.java,
            QuestionDetailActivity.createIntent(app, question.getCode())).setup().get()
        val input = { detail.findViewById<TextView>(R.id.input) }
        await { input()?.text?.toString() == "点此添加回答~" }
        passClickGuard()
        input()!!.performClick()
        val answer = fragments(detail.supportFragmentManager).filterIsInstance<QuestionAnswerDialog>().single()
        answer.requireView().findViewById<EditText>(R.id.input).setText("《百年孤独》")
        passClickGuard()
        answer.requireView().findViewById<View>(R.id.send).performClick()
        await { ShadowToast.getTextOfLatestToast() == "回答成功" }

        // Now it is under answered for the receiver, and under new replies for the asker.
        val answered = openMailbox("answered")
        await { mailboxList(answered, 2).isNotEmpty() }
        assertTrue(mailboxList(answered, 1).isEmpty())
        signIn("13800000702")
        val asker = openMailbox("newReply")
        await { mailboxList(asker, 3).isNotEmpty() }
        assertEquals("《百年孤独》", mailboxList(asker, 3).single().getAnswer().content)
        assertTrue(mailboxList(asker, 4).isEmpty())
    }

    /** The confirm dialog the detail page shows, with its title; confirms it. */
    private fun confirm(detail: QuestionDetailActivity, title: String) {
        val dialog = fragments(detail.supportFragmentManager).filterIsInstance<ConfirmDialog>().last()
        assertEquals(title, dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        passClickGuard()
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
    }

    @Test
    fun revealingTheAskerAsksForMembershipThenSellsTheCardWhichStaysUnpaid() {
        val receiver = signIn("13800000703")
        signIn("13800000704")
        val code = http.createQuestion(receiver, "你是谁？", "", "", 0, "", false, false).id!!
        signIn("13800000703")

        val detail = Robolectric.buildActivity(QuestionDetailActivity::class.java,
            QuestionDetailActivity.createIntent(app, code)).setup().get()
        await { detail.findViewById<TextView>(R.id.input)?.text?.toString() == "点此添加回答~" }
        passClickGuard()
        detail.findViewById<View>(R.id.eye).performClick()
        confirm(detail, "查看提问人信息")
        assertEquals(MemberActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)

        // A paid membership (the payment service's notice, given by the test) lets the card be bought.
        server.profiles.defineCombo("vip-1", 1, "18")
        http.createQuestionOrder(2, "vip-1", "")
        server.profiles.payOrder(server.profiles.orderNumbers().last())
        SessionManager.refreshProfile()
        passClickGuard()
        detail.findViewById<View>(R.id.eye).performClick()
        confirm(detail, "查看提问人提示信息")
        val pay = shadowOf(detail).nextStartedActivity
        assertEquals(PayTransferActivity::class.java.name, pay.component?.className)
        val orders = server.profiles.orderNumbers().size
        val transfer = Robolectric.buildActivity(PayTransferActivity::class.java, pay).setup().get()
        // The pay app stand-in leaves the card unpaid: the transfer page closes and the asker stays hidden.
        await { transfer.isFinishing }
        assertEquals(orders + 1, server.profiles.orderNumbers().size)
        assertTrue(!detail.findViewById<View>(R.id.eye).isSelected)
    }
}

package com.weldalin.pome.mvp.view.question

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.storage.KvStore
import com.google.gson.JsonParser
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.pause
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.question.QuestionPages.await
import com.weldalin.pome.mvp.view.question.QuestionPages.confirm
import com.weldalin.pome.mvp.view.question.QuestionPages.dialogView
import com.weldalin.pome.mvp.view.question.QuestionPages.fragments
import com.weldalin.pome.mvp.view.question.QuestionPages.items
import com.weldalin.pome.mvp.view.question.QuestionPages.mailboxList
import com.weldalin.pome.mvp.view.mailbox.MailboxBindQuestionDialog
import com.weldalin.pome.mvp.view.mailbox.MailboxShareDialog
import com.weldalin.pome.mvp.view.mailbox.MailboxShareImageDialog
import com.weldalin.pome.mvp.view.mailbox.QuestionMoreDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The question box's share, a question's "more" sheet and binding a web question, against the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class QuestionMoreJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()
    private val http = AppApiClient.getAppHttp()

    @Before
    fun start() {
        // The operator has the box shared as a WeChat mini-program card; the app reads it at its start.
        server.setConfig("feature", JsonParser.parseString("""{"wechatMiniProgramShare":{"enabled":true}}"""))
        SmsLogIn.agree()
    }

    private fun openMailbox(tab: String): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_MAILBOX, tab)).setup().get()
        await { home.findViewById<View>(R.id.home_topnav_right) != null }
        return home
    }

    /** Gives the signed-in user's box a code, as the box card page does. */
    private fun nameBox(code: String) {
        http.submitBoxReport(code, "匿名问我").blockingFirst()
        account.SessionManager.refreshProfile()
    }

    @Test
    fun sharingTheBoxToWeChatWithoutTheClientSendsNothingAndTheShareImageIsBuilt() {
        signIn("13800000761")
        nameBox("h6box761")
        await { AppConfig.wechatMiniProgramShare.enabled }
        val box = openMailbox("notAnswer")
        SmsLogIn.click(box, R.id.home_topnav_right)
        dialogView<MailboxShareDialog>(box).findViewById<View>(R.id.wechat).performClick()
        await { fragments(box.supportFragmentManager).none { it is MailboxShareDialog } }
        // The WeChat OpenSDK was asked and found no WeChat: no card was sent and no share is left pending.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("isWXAppInstalled") })
        assertFalse(KvStore.instance.getStringOrNull("mailbox_mini_program_pending_v1").orEmpty().contains("mailbox_mini_program_3_"))

        // The share image: the box's card with its QR code, drawn into the image dialog.
        SmsLogIn.click(box, R.id.home_topnav_right)
        dialogView<MailboxShareDialog>(box).findViewById<View>(R.id.image).performClick()
        val image = dialogView<MailboxShareImageDialog>(box).findViewById<ImageView>(R.id.image)
        await { image.drawable is BitmapDrawable }
        assertTrue((image.drawable as BitmapDrawable).bitmap.width > 0)
    }

    @Test
    fun theMoreSheetReportsShieldsTheAskerAndDeletesAQuestion() {
        val receiver = signIn("13800000762")
        signIn("13800000763")
        val code = http.createQuestion(receiver, "周末去哪儿？", "", "", 0, "", false, false).id!!

        signIn("13800000762")
        val box = openMailbox("notAnswer")
        val list = { mailboxList(box, 1) }
        await { items(list()).size == 1 && list().childCount == 1 }
        val more = {
            pause()
            list().getChildAt(0).findViewById<View>(R.id.more).performClick()
            dialogView<QuestionMoreDialog>(box)
        }
        // Report: the reason picked reaches the server.
        more().findViewById<View>(R.id.report_questioner).performClick()
        val reasons = dialogView<ItemListDialog>(box).findViewById<ViewGroup>(R.id.group)
        (0 until reasons.childCount).map { reasons.getChildAt(it) }.first { (it as? TextView)?.text == "垃圾广告" }.performClick()
        await { server.plaza.reports().isNotEmpty() }
        assertEquals(listOf("4", code, "3"), listOf("targetType", "targetId", "type").map { server.plaza.reports().single().get(it).asString })
        // Shield the anonymous asker.
        val shield = more().findViewById<TextView>(R.id.dismiss_mail)
        assertEquals("屏蔽提问者", shield.text.toString())
        shield.performClick()
        confirm(box, "屏蔽提问")
        await { http.getAnswerByQuestion(code).limitFlag == 1 }
        // Delete: gone from the list and from the server.
        more().findViewById<View>(R.id.del_question).performClick()
        confirm(box, "删除问答")
        await { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertTrue(items(list()).isEmpty())
        assertTrue(runCatching { http.getAnswerByQuestion(code) }.isFailure)
        // The shielded asker's next question is refused.
        signIn("13800000763")
        val refused = runCatching { http.createQuestion(receiver, "还在吗？", "", "", 0, "", false, false) }.exceptionOrNull()
        assertEquals("对方已屏蔽你的提问", refused?.message)
    }

    @Test
    fun aQuestionAskedOnTheBoxsWebPageIsBoundByItsCodeAndWaitsInTheAskersList() {
        signIn("13800000764")
        nameBox("h6box764")
        val bindCode = server.questions.askOnWeb("h6box764", "你养猫吗？")

        signIn("13800000765")
        val box = openMailbox("notAnswer")
        SmsLogIn.click(box, R.id.home_topnav_middle)
        val dialog = dialogView<MailboxBindQuestionDialog>(box)
        dialog.findViewById<EditText>(R.id.input_field).setText("POME99999999")
        dialog.findViewById<View>(R.id.submit_button).performClick()
        await { ShadowToast.getTextOfLatestToast() == "问题不存在或被删除" }
        pause()
        dialog.findViewById<EditText>(R.id.input_field).setText(bindCode)
        dialog.findViewById<View>(R.id.submit_button).performClick()
        await { ShadowToast.getTextOfLatestToast() == "绑定成功" }

        val mine = openMailbox("notReply")
        await { items(mailboxList(mine, 4)).isNotEmpty() }
        assertEquals("你养猫吗？", items(mailboxList(mine, 4)).single().getQuestion().content)
    }
}

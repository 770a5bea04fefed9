package com.weldalin.pome.mvp.view.member

import account.SessionManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.mvi.activity.SubscriptionConfigActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.gate.SmsLogIn.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Buying membership (Alipay, WeChat Pay) and the creator subscription price, against the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class MemberJobsTest {

    private val server = ApiServerHook.server()

    /** The first start as a user goes through it: agreeing starts the app's services (databases, API client). */
    @Before
    fun agree() {
        SmsLogIn.agree()
    }

    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    /** Opens the member page, waits for the plans and pays with the given button through the transfer page. */
    private fun payThroughTheMemberPage(button: Int): MemberActivity {
        val member = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        await { member.findViewById<LinearLayout>(R.id.list).childCount > 0 }
        val toasts = ShadowToast.shownToastCount()
        member.findViewById<View>(button).performClick()
        val transfer = shadowOf(member).nextStartedActivity
        assertEquals(PayTransferActivity::class.java.name, transfer.component?.className)
        Robolectric.buildActivity(PayTransferActivity::class.java, transfer).setup()
        await { ShadowToast.shownToastCount() > toasts }
        return member
    }

    @Test
    fun membershipIsGrantedOnlyOnceTheServerHasThePayment() {
        server.profiles.defineCombo("vip-1", 1, "18")
        signIn("13700000001")
        val member = payThroughTheMemberPage(R.id.alipay)
        assertEquals("1个月  ￥18", (member.findViewById<LinearLayout>(R.id.list).getChildAt(0) as TextView).text.toString())
        // The pay app is left unpaid: nothing is granted.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        val unpaid = server.profiles.orderNumbers().last()

        // The pay app reports paid, but the server has no payment yet: still no membership.
        PayTask.setNextResultStatus("9000")
        payThroughTheMemberPage(R.id.alipay)
        assertEquals("支付完成，会员状态以服务端确认为准", ShadowToast.getTextOfLatestToast())
        val paid = server.profiles.orderNumbers().last()
        assertTrue(paid != unpaid)
        SessionManager.refreshProfile()
        assertFalse(SessionManager.isMember())

        server.profiles.payOrder(paid)
        SessionManager.refreshProfile()
        assertTrue(SessionManager.isMember())
    }

    @Test
    fun wechatPayWithoutWechatPlacesTheOrderButGrantsNothing() {
        server.profiles.defineCombo("vip-3", 3, "45")
        signIn("13700000002")
        val before = server.profiles.orderNumbers().size
        payThroughTheMemberPage(R.id.confirm)
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, server.profiles.orderNumbers().size)
        SessionManager.refreshProfile()
        assertFalse(SessionManager.isMember())
    }

    @Test
    fun theSubscriptionPriceIsKeptBetweenFiveAnd2999Yuan() {
        signIn("13700000003")
        val page = Robolectric.buildActivity(SubscriptionConfigActivity::class.java).setup().get()
        await { page.binding.priceText.text.toString() == "当前价格 0.0 元" }

        page.binding.codeInput.setText("3")
        page.binding.submitFrame.performClick()
        await { ShadowToast.getTextOfLatestToast() == "价格必须在 5~2999 之间" }
        assertFalse(page.isFinishing)

        page.binding.codeInput.setText("12.5")
        page.binding.nameInput.setText("每周两篇长文")
        page.binding.submitFrame.performClick()
        await { page.isFinishing }
        assertEquals(1250, SessionManager.loadSubscriptionConfig()?.default_price)
        // Opened again, the page shows the price the server now holds.
        val again = Robolectric.buildActivity(SubscriptionConfigActivity::class.java).setup().get()
        await { again.binding.priceText.text.toString() == "当前价格 12.5 元" }
        assertEquals("每周两篇长文", again.binding.nameInput.text.toString())
    }
}

package com.weldalin.pome.badge

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import account.SessionManager
import com.alipay.sdk.app.PayTask
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.badge.ui.PomeBadgeActivity
import com.weldalin.pome.badge.viewmodel.BadgePage
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.badge.viewmodel.PomeBadgeViewModel
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.BadgeSlotDto
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.mvp.view.gate.LoginActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.badge.BadgePurchaseRequest
import com.weldalin.pome.kit.badgebridge.BadgeHostBridgeImpl
import com.weldalin.pome.mvp.view.zone.badge.BadgeWearManageActivity
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.widget.IconSpan
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldalin.pome.mvp.view.zone.badge.BadgeDetailActivity
import com.weldalin.pome.mvp.view.zone.badge.GiftBadgeMenuFragment
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The badge centre (PomeBadgeActivity, Compose) against the badge part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class BadgeCentreTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    /** Lets the main looper (and its delayed posts) run until [done], while requests are answered on other threads. */
    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    /** Logs in with the SMS code the server sent, through the app's own API client and session. */
    private fun signIn(phone: String): String {
        AccountDatabase.init(app)
        return SmsLogIn.signIn(phone)
    }

    private fun viewModel(activity: PomeBadgeActivity) = ViewModelProvider(activity)[PomeBadgeViewModel::class.java]

    @Test
    fun aSignedOutUserIsSentToLogInInsteadOfTheCentre() {
        AccountDatabase.init(app)
        SessionManager.clearSession(app)
        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java).setup().get()
        assertTrue(centre.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(centre).nextStartedActivity.component?.className)
    }

    @Test
    fun thePlusBadgeOnTheOwnProfileOpensTheCentreWithTheBadgesOnSale() {
        server.badges.defineBadge("moon", "月光吧唧", 1290, null)
        val me = signIn("13800000001")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val items = BadgeJumpUtil.buildBadgeItems(me, BadgeJumpUtil.Scene.PROFILE, SessionManager.currentAccount().badgeBoxConfig, null)
        BadgeJumpUtil.onBadgeClicked(host, me, BadgeJumpUtil.Scene.PROFILE, badgeIndex = items.indexOfFirst { it.type == 2 })
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(PomeBadgeActivity::class.java.name, opened.component?.className)

        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java, opened).setup().get()
        val state = viewModel(centre).state
        await { state.value.products.any { it.badge?.badgeId == "moon" } && state.value.pool != null }
        viewModel(centre).onAction(BadgeViewAction.OpenAtlasAction)
        assertEquals(BadgePage.ATLAS, state.value.page)
        val inAtlas = state.value.pool!!.activity.single { it.badge?.badgeId == "moon" }
        assertFalse(inAtlas.isObtained)
    }

    @Test
    fun aBadgeIsGrantedOnlyOnceTheServerHasThePayment() {
        server.badges.defineBadge("star", "星光吧唧", 990, "ad_free")
        signIn("13800000002")
        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java).setup().get()
        val model = viewModel(centre)
        val state = model.state
        model.onAction(BadgeViewAction.OpenDetailAction("star"))
        await { state.value.detail != null }

        // The pay app is left unpaid: the order fails and nothing is granted.
        model.onAction(BadgeViewAction.ShowPurchaseConfirmAction)
        model.onAction(BadgeViewAction.ConfirmPurchaseAction)
        await { state.value.page == BadgePage.FAILED }
        val unpaidOrder = state.value.orderNo
        model.onAction(BadgeViewAction.BackAction)
        await { state.value.page == BadgePage.DETAIL && state.value.detail != null }
        assertFalse(state.value.detail!!.isObtained)

        // Paid in the pay app: polling waits until the server has the payment, then the badge is in the collection.
        PayTask.setNextResultStatus("9000")
        model.onAction(BadgeViewAction.ShowPurchaseConfirmAction)
        model.onAction(BadgeViewAction.ConfirmPurchaseAction)
        await { state.value.page == BadgePage.PROCESSING && state.value.orderNo !in listOf("", unpaidOrder) }
        assertFalse(state.value.myBadges.any { it.badge?.badgeId == "star" })
        server.badges.payOrder(state.value.orderNo)
        await { state.value.page == BadgePage.SUCCESS && state.value.detail?.isObtained == true }
        assertEquals("已加入我的吧唧", state.value.resultMessage)
        await { state.value.myBadges.any { it.badge?.badgeId == "star" } }
    }

    @Test
    fun aBadgeBesideANicknameOpensItsDetail() {
        server.badges.defineBadge("sun", "太阳吧唧", 500, null)
        val me = signIn("13800000003")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A post's worn badge, as the feed hands it in.
        val slot = BadgeSlotDto(badge = BadgeDefinitionDto(badgeId = "sun", name = "太阳吧唧", iconUrl = "sun.png"), badgeId = "sun")
        BadgeJumpUtil.onBadgeClicked(host, me, BadgeJumpUtil.Scene.DYNAMIC, slot = slot, badgeIndex = 0)
        val opened = shadowOf(host).nextStartedActivity
        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java, opened).setup().get()
        val state = viewModel(centre).state
        await { state.value.page == BadgePage.DETAIL && state.value.detail != null }
        assertEquals("太阳吧唧", state.value.detail!!.badge?.name)
        // Back from a detail opened this way leaves the centre.
        viewModel(centre).onAction(BadgeViewAction.BackAction)
        await { centre.isFinishing }
    }

    @Test
    fun aBadgeWornInTheWearScreenShowsBesideTheNicknameUntilTakenOff() {
        server.badges.defineBadge("rain", "雨滴吧唧", 600, null)
        val me = signIn("13800000004")
        val order = runBlocking { ApiClient.badgeApi.createBadgeOrder(BadgePurchaseRequest("rain")) }.data!!
        server.badges.payOrder(order.orderNo)
        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java).setup().get()
        viewModel(centre).onAction(BadgeViewAction.OpenWearAction)
        await { shadowOf(centre).peekNextStartedActivity() != null }
        val wear = Robolectric.buildActivity(BadgeWearManageActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val slots = wear.findViewById<ViewGroup>(R.id.slotContainer)
        await { slots.childCount > 0 }

        /** Picks the badge in the dynamic slot's dialog (a second tap clears the choice) and confirms. */
        fun choose() {
            slots.getChildAt(0).findViewById<View>(R.id.slotAction).performClick()
            await { wear.supportFragmentManager.findFragmentByTag("BadgeEquipSelectDialog") != null }
            val dialog = wear.supportFragmentManager.findFragmentByTag("BadgeEquipSelectDialog") as DialogFragment
            val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.rv_list)
            list.measure(1000, 1000); list.layout(0, 0, 1000, 1000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            dialog.requireDialog().findViewById<View>(R.id.confirm).performClick()
            SmsLogIn.pause()
        }

        fun besideNickname() = BadgeJumpUtil.buildBadgeItems(me, BadgeJumpUtil.Scene.DYNAMIC, SessionManager.currentAccount().badgeBoxConfig, null)
        choose()
        await { besideNickname().isNotEmpty() }
        assertEquals("rain.png", besideNickname().single().iconUrl)
        choose()
        await { besideNickname().isEmpty() }
    }

    @Test
    fun aBadgeIsGiftedFromTheOtherUsersPageAndTheServerMovesIt() {
        server.badges.defineBadge("leaf", "叶子吧唧", 800, null)
        val friend = signIn("13800000006")
        signIn("13800000005")
        val order = runBlocking { ApiClient.badgeApi.createBadgeOrder(BadgePurchaseRequest("leaf")) }.data!!
        server.badges.payOrder(order.orderNo)
        val page = Robolectric.buildActivity(HomepageActivity::class.java, HomepageActivity.createIntent(app, friend)).setup().get()
        // "赠送吧啦", the item after the badges beside another user's nickname, opens the gift menu over their page.
        val items = BadgeJumpUtil.buildBadgeItems(friend, BadgeJumpUtil.Scene.PROFILE, null, null)
        BadgeJumpUtil.onBadgeClicked(page, friend, BadgeJumpUtil.Scene.PROFILE, badgeIndex = items.indexOfFirst { it.type == 1 })
        await { page.supportFragmentManager.findFragmentById(R.id.container) != null || shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(null, shadowOf(page).peekNextStartedActivity())
        val menu = page.supportFragmentManager.findFragmentById(R.id.container) as GiftBadgeMenuFragment
        val list = menu.requireView().findViewById<RecyclerView>(R.id.rvList)
        await { list.adapter?.itemCount == 1 }
        list.measure(1000, 1000); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { menu.childFragmentManager.findFragmentByTag("ConfirmDialog") != null }
        val confirm = menu.childFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment
        SmsLogIn.pause()
        confirm.requireDialog().findViewById<View>(R.id.confirm).performClick()
        await { page.supportFragmentManager.findFragmentById(R.id.container) == null || !ShadowToast.getTextOfLatestToast().isNullOrEmpty() }
        assertEquals(null, ShadowToast.getTextOfLatestToast()?.ifEmpty { null })
        assertTrue(runBlocking { ApiClient.badgeApi.getMyBadges(null) }.data!!.isEmpty())
        assertEquals(1, runBlocking { ApiClient.badgeApi.getBadgePool(friend) }.data!!.obtainedCount)
    }

    @Test
    fun aCollectedBadgeIsShownOffAsAPostFromItsDetail() {
        server.badges.defineBadge("shine", "闪耀吧唧", 700, null)
        val icon = java.io.File.createTempFile("shine", ".png").apply { deleteOnExit() }
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", icon)
        server.badges.setIcon("shine", icon.path)
        val me = signIn("13800000007")
        val order = runBlocking { ApiClient.badgeApi.createBadgeOrder(BadgePurchaseRequest("shine")) }.data!!
        server.badges.payOrder(order.orderNo)
        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java).setup().get()
        val model = viewModel(centre)
        model.onAction(BadgeViewAction.OpenDetailAction("shine"))
        await { model.state.value.detail?.isObtained == true }
        model.onAction(BadgeViewAction.OpenSharePreviewAction)
        await { shadowOf(centre).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(BadgeDetailActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val showOff = detail.findViewById<TextView>(R.id.viewShowOff)
        await { showOff.isEnabled || showOff.text == detail.getString(R.string.badgeShowOffLoadFailed) }
        assertEquals("发布动态", showOff.text.toString())
        showOff.performClick()
        await { detail.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        val post = server.plaza.postsOf(me, "daily", me).single()
        assertEquals("我获得了一个限时吧唧，闪耀吧唧", post.get("content").asString)
        assertTrue(post.get("images").asString.contains(".png"))
    }

    @Test
    fun theGiftRecipientSearchGoesOnAfterTheLastUserOfAFullPage() {
        val found = (1..12).map { n ->
            server.signIn("86", "135000008%02d".format(n)).get("userId").asString
                .also { server.userById(it).addProperty("nickname", "翻页小鹿$n") }
        }
        signIn("13500000800")
        val first = runBlocking { BadgeHostBridgeImpl.searchGiftRecipients("翻页小鹿", null) }
        val second = runBlocking { BadgeHostBridgeImpl.searchGiftRecipients("翻页小鹿", first.nextCursor) }
        assertEquals(found.sorted(), (first.users + second.users).map { it.userId }.sorted())
    }

    @Test
    fun aBadgeImageThatFailedToLoadIsLoadedAgainByTheShowOffButton() {
        server.badges.defineBadge("dawn", "晨光吧唧", 700, null)
        val icon = java.io.File.createTempFile("dawn", ".png").apply { delete(); deleteOnExit() }
        server.badges.setIcon("dawn", icon.path)
        signIn("13800000008")
        val order = runBlocking { ApiClient.badgeApi.createBadgeOrder(BadgePurchaseRequest("dawn")) }.data!!
        server.badges.payOrder(order.orderNo)
        val centre = Robolectric.buildActivity(PomeBadgeActivity::class.java).setup().get()
        val model = viewModel(centre)
        model.onAction(BadgeViewAction.OpenDetailAction("dawn"))
        await { model.state.value.detail?.isObtained == true }
        model.onAction(BadgeViewAction.OpenSharePreviewAction)
        await { shadowOf(centre).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(BadgeDetailActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val showOff = detail.findViewById<TextView>(R.id.viewShowOff)
        // The icon is not there yet: the button says so and stays tappable, and a tap once it is there loads it.
        await { showOff.text == detail.getString(R.string.badgeShowOffLoadFailed) }
        assertTrue(showOff.isEnabled)
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", icon)
        SmsLogIn.pause()
        showOff.performClick()
        await { showOff.text.toString() == "发布动态" }
    }

    @Test
    fun aWornBadgeIconShowsBesideANicknameThatTakesNoTaps() {
        val icon = java.io.File.createTempFile("moon", ".png").apply { deleteOnExit() }
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", icon)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val nickname = TextView(host).apply { text = "Ann" }
        // A commenter's worn badge, styled as a comment row does it: with no click callback.
        val slot = BadgeSlotDto(badge = BadgeDefinitionDto(badgeId = "moon", name = "月亮吧唧", iconUrl = icon.path), badgeId = "moon")
        GenderFormatter.styleBadgeText(nickname, 0, userId = "10001", scene = BadgeJumpUtil.Scene.DYNAMIC, slotDto = slot)
        SmsLogIn.await(timeout = 15_000, step = 100) {
            (nickname.text as Spanned).getSpans(0, nickname.length(), IconSpan::class.java).isNotEmpty()
        }
    }
}

package navigation

import android.app.Activity
import android.content.Context
import badge.BadgeDefinitionManager
import app.badge.PaymentResult
import bridge.BadgeHostBridge
import com.weldalin.pome.badge.ui.PomeBadgeActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.zone.badge.BadgeDetailActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity

/**
 * Entry to the badge screens; App hands in the host bridge at start.
 */
object BadgeNavigator {
    val instance: BadgeNavigator get() = this

    private var hostBridge: BadgeHostBridge? = null

    fun setHostBridge(bridge: BadgeHostBridge) {
        hostBridge = bridge
    }

    fun getBadgeManager(): BadgeHostBridge =
        hostBridge ?: throw IllegalStateException("BadgeNavigator.setHostBridge was not called")

    fun openBadgeCenter(context: Context) = PomeBadgeActivity.start(context)

    /** The badge centre's own moves (PomeBadgeActivity's effects), through the host bridge. */
    fun router(): BadgeNavigator = this

    /** False, with the log-in screen opened, for a signed-out user. */
    fun ensureLoggedIn(context: Context): Boolean = getBadgeManager().isBadgeEnabled(context)

    /** The centre's "佩戴管理" action: wearing is managed in BadgeWearManageActivity. */
    fun openPurchaseRecords(activity: Activity) = getBadgeManager().openWearManage(activity)

    /** The centre's "赠送吧啫" action: back to the host, where a badge is gifted from a user's page. */
    fun navigateBack(activity: Activity) = getBadgeManager().openZone(activity)

    /** Blocks until the pay app returns; called off the main thread. */
    fun payWithAlipay(activity: Activity, orderString: String): PaymentResult = getBadgeManager().payOrder(activity, orderString)

    /** Opens the badge's detail; a badge whose definition is not loaded yet opens at its detail in the badge centre. */
    fun openBadgeDetail(context: Context, badgeId: String) {
        val definition = BadgeDefinitionManager.badgeDefinitions.firstOrNull { it.badgeId == badgeId }
        if (definition != null) BadgeDetailActivity.start(context, definition) else PomeBadgeActivity.startWithBadgeId(context, badgeId)
    }

    fun openDetail(context: Context, badgeId: String) = openBadgeDetail(context, badgeId)

    /** "赠送吧啦" beside another user's nickname: on that user's page, the gift menu (log-in required); elsewhere, the page. */
    fun openUserBadges(context: Context, userId: String) {
        val page = context as? HomepageActivity
        if (page == null || page.userId != userId) HomepageActivity.start(context, userId) else if (ensureLoggedIn(page)) page.showGiftMenu()
    }

    fun openZone(activity: Activity, subTab: String) {
        activity.startActivity(HomeActivity.createIntent(activity, "my", subTab))
    }
}

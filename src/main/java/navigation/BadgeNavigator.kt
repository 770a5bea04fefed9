package navigation

import android.app.Activity
import android.content.Context
import bridge.BadgeHostBridge
import app.badge.PaymentResult
import com.weldalin.pome.badge.ui.PomeBadgeActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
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

    fun router(): Router = Router

    fun openBadgeCenter(context: Context) = PomeBadgeActivity.start(context)

    fun openBadgeDetail(context: Context, badgeId: String) = PomeBadgeActivity.startWithBadgeId(context, badgeId)

    fun openDetail(context: Context, badgeId: String) = openBadgeDetail(context, badgeId)

    fun openUserBadges(context: Context, userId: String) = HomepageActivity.start(context, userId)

    fun openZone(activity: Activity, subTab: String) {
        activity.startActivity(HomeActivity.createIntent(activity, "my", subTab))
    }

    /** What the badge screens ask of the host app. */
    object Router {
        fun ensureLoggedIn(activity: Activity): Boolean = getBadgeManager().isBadgeEnabled(activity)

        fun openPurchaseRecords(activity: Activity) = getBadgeManager().openWearManage(activity)

        fun navigateBack(activity: Activity) = getBadgeManager().openZone(activity)

        fun payWithAlipay(activity: Activity, orderString: String): PaymentResult =
            getBadgeManager().payOrder(activity, orderString)
    }
}

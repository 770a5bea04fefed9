package navigation

import android.app.Activity
import android.content.Context
import badge.BadgeDefinitionManager
import bridge.BadgeHostBridge
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.zone.badge.BadgeDetailActivity
import com.weldalin.pome.mvp.view.zone.badge.BadgeWearManageActivity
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

    fun openBadgeCenter(context: Context) = BadgeWearManageActivity.start(context)

    /** Opens the badge's detail; a badge whose definition is not loaded yet opens the badge centre. */
    fun openBadgeDetail(context: Context, badgeId: String) {
        val definition = BadgeDefinitionManager.badgeDefinitions.firstOrNull { it.badgeId == badgeId }
        if (definition != null) BadgeDetailActivity.start(context, definition) else openBadgeCenter(context)
    }

    fun openDetail(context: Context, badgeId: String) = openBadgeDetail(context, badgeId)

    fun openUserBadges(context: Context, userId: String) = HomepageActivity.start(context, userId)

    fun openZone(activity: Activity, subTab: String) {
        activity.startActivity(HomeActivity.createIntent(activity, "my", subTab))
    }
}

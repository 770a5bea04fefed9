package bridge

import android.app.Activity
import android.content.Context
import app.badge.CurrentUserState
import app.badge.PaymentResult
import app.badge.SearchPage
import com.weldalin.pome.data.dto.badge.BadgeDetailDto

/**
 * What the badge screens need from the host app (app.badge.BadgeManager is the same contract as
 * seen from Java); BadgeHostBridgeImpl is handed to BadgeNavigator at start.
 */
interface BadgeHostBridge {
    fun currentUser(): CurrentUserState

    suspend fun giftRecipient(userId: String): CurrentUserState

    suspend fun searchGiftRecipients(keyword: String, cursor: String?): SearchPage

    suspend fun followingGiftRecipients(cursor: String?): SearchPage

    fun refreshBadges(targetUserId: String)

    fun refreshCurrentUserBadges()

    fun showToast(context: Context, message: String)

    fun isBadgeEnabled(context: Context): Boolean

    fun openBadgeDetail(context: Context, detail: BadgeDetailDto)

    fun openZone(activity: Activity)

    fun openWearManage(context: Context)

    fun payOrder(activity: Activity, orderString: String): PaymentResult
}

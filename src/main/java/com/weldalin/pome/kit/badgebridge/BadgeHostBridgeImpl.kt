/*
 * Adapts the host app's session, HTTP client, badge repository, screens and payment helper to the
 * badge feature's bridge interface. The two paging lookups turn Rx Observables into suspend
 * results through awaitSingle. They then filter the rows with toTargets and derive a next cursor
 * from the last row. Each refresh method asks BadgeRepository to load a user's pool and posts a
 * BadgeChangedEvent for that user from the callback. The object holds no state of its own and
 * reads the current user from SessionManager on each call.
 */
package com.weldalin.pome.kit.badgebridge

import android.app.Activity
import android.content.Context
import navigation.BadgeNavigator
import bridge.BadgeHostBridge
import app.badge.CurrentUserState
import app.badge.PaymentResult
import app.badge.SearchPage
import com.weldalin.pome.data.dto.OrderPayDto
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.presenter.zone.badge.BadgeRepository
import com.weldalin.pome.mvp.view.zone.badge.BadgeDetailActivity
import com.weldalin.pome.mvp.view.zone.badge.BadgeWearManageActivity
import com.weldalin.pome.util.PayHelper
import event.EventBus
import badgeevent.BadgeChangedEvent
import account.SessionManager
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.weldalin.pome.mvp.model.ToastUtil

object BadgeHostBridgeImpl : BadgeHostBridge {
    override fun currentUser(): CurrentUserState {
        val user = SessionManager.currentAccount()
        return CurrentUserState(
            userId = user.userId,
            nickname = user.nickname.orEmpty(),
            avatar = user.avatar
        )
    }

    /**
     * Runs on Dispatchers.IO because the profile call is synchronous. The result keeps the
     * requested userId, and a null nickname becomes an empty string.
     */
    override suspend fun giftRecipient(userId: String): CurrentUserState =
        withContext(Dispatchers.IO) {
            val user = AppApiClient.getAppHttp().getUserProfileSync(userId)
            CurrentUserState(
                userId = userId,
                nickname = user.nickname.orEmpty(),
                avatar = user.avatar
            )
        }

    /**
     * A null cursor is sent as "0" for the first page. nextCursor is the last row's id only when
     * the page is full at 10 rows and that id differs from the incoming cursor. For example, 10
     * rows ending at "k9" with cursor "k1" give "k9", while 7 rows give null and end paging.
     */
    override suspend fun searchGiftRecipients(keyword: String, cursor: String?): SearchPage {
        val response = AppApiClient.getAppHttp()
            .searchUsers(keyword, cursor ?: "0", 10, AppAnalytics.instance.installationId())
            .awaitSingle()
        // A null list counts as empty, which yields no users and a null nextCursor.
        val rows = response.list.orEmpty()
        return SearchPage(
            users = rows.toTargets(),
            nextCursor = rows.lastOrNull()?.id?.takeIf { rows.size >= 10 && it != cursor }
        )
    }

    /**
     * Uses the same page size and cursor rule as searchGiftRecipients.
     */
    override suspend fun followingGiftRecipients(cursor: String?): SearchPage {
        val rows = AppApiClient.getAppHttp()
            .getFollowFans(1, cursor ?: "0", 10)
            .awaitSingle()
        return SearchPage(
            users = rows.toTargets(),
            nextCursor = rows.lastOrNull()?.id?.takeIf { rows.size >= 10 && it != cursor }
        )
    }

    /**
     * Loads two pools, the signed-in user's and the target's. Each one posts its own event, so
     * listeners may get two events, or one duplicate if both ids match.
     */
    override fun refreshBadges(targetUserId: String) {
        SessionManager.fetchProfileInBackground()
        val userId = SessionManager.currentUserId()
        BadgeRepository.ensureRemotePool(userId, true, {
            EventBus.post(BadgeChangedEvent(userId))
        })
        BadgeRepository.ensureRemotePool(targetUserId, true, {
            EventBus.post(BadgeChangedEvent(targetUserId))
        })
    }

    override fun refreshCurrentUserBadges() {
        val userId = SessionManager.currentUserId()
        BadgeRepository.ensureRemotePool(userId, true, {
            EventBus.post(BadgeChangedEvent(userId))
        })
        SessionManager.fetchProfileInBackground()
    }

    override fun showToast(context: Context, message: String) {
        ToastUtil.show(context, message)
    }

    override fun isBadgeEnabled(context: Context): Boolean =
        SessionManager.requireLogin(context)

    override fun openBadgeDetail(context: Context, detail: BadgeDetailDto) {
        // A detail with a null badge opens nothing.
        detail.badge?.let { BadgeDetailActivity.start(context, it) }
    }

    override fun openZone(activity: Activity) {
        BadgeNavigator.openZone(activity, "")
    }

    override fun openWearManage(context: Context) {
        BadgeWearManageActivity.start(context)
    }

    override fun payOrder(activity: Activity, orderString: String): PaymentResult {
        val result = PayHelper.instance.payWithAlipay(activity, OrderPayDto().apply {
            this.orderString = orderString
        })
        // Copies the helper's result code and error text into the bridge's result type.
        return PaymentResult(code = result.result, message = result.error)
    }

    // Suspends until the first emission; the subscription is disposed when the coroutine is cancelled.
    suspend fun <T> Observable<T>.awaitSingle(): T = suspendCancellableCoroutine { continuation ->
        val disposable = SerialDisposable()
        // Registered before subscribing. If cancellation comes first, the disposed
        // SerialDisposable also disposes the subscription set afterwards.
        continuation.invokeOnCancellation { disposable.dispose() }
        // firstOrError turns an empty stream into an error. The isActive checks skip resuming a
        // continuation that has already been cancelled.
        disposable.set(firstOrError().subscribe({ value ->
            if (continuation.isActive) continuation.resume(value)
        }, { error ->
            if (continuation.isActive) continuation.resumeWithException(error)
        }))
    }

    private fun List<UserTargetDto>.toTargets(): List<CurrentUserState> =
        mapNotNull { user ->
            val id = user.userId ?: return@mapNotNull null
            // Drops rows with a null or blank id and the signed-in user, so the user never appears
            // as a recipient.
            if (id.isBlank() || id == SessionManager.currentUserId()) null
            else CurrentUserState(
                userId = id,
                nickname = user.displayName.orEmpty(),
                avatar = user.avatar
            )
        }

}

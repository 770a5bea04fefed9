/*
 * Drives the screen for gifting one of the user's badges to another user. Actions arrive through
 * handleIntent, each becomes GiftState copies via setState, and network work is launched in
 * viewModelScope. The usual flow is Initialize loading the giftable badges and a remembered
 * recipient, then a recipient search, SelectRecipient, SelectBadge to check eligibility through
 * the badge detail, and Clear to send the gift. The recipient id, the badge being gifted and a
 * pending flag are kept in SavedStateHandle, so a gift whose outcome was never confirmed marks the
 * state uncertain on the next Initialize. While uncertain is set, searching, selecting and
 * submitting are refused, and Dismiss only re-checks the user's own badges.
 */
package com.weldalin.pome.badge.viewmodel

import bridge.BadgeHostBridge
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.BadgeApi
import badges.GiftAction
import badges.GiftEvent
import badges.GiftState
import com.weldalin.pome.base.mvi.BaseMVIViewModel
import com.weldalin.pome.data.dto.badge.BadgeGiftRequest
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto
import com.weldalin.pome.data.dto.badge.UserBadgeDto
import com.weldalin.pome.network.ApiClient
import badge2.BadgeDisplay
import navigation.BadgeNavigator
import network.error.ApiResult
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The flags loading, submitting and checking (see isBusy) keep network operations from
 * overlapping, since most actions are ignored while any of them is set.
 */
class GiftBadgeListViewModel(
    private val host: BadgeHostBridge,
    private val api: BadgeApi,
    private val savedState: SavedStateHandle
) : BaseMVIViewModel<GiftState, GiftAction, GiftEvent>() {

    // Set once a recipient search has been started; never cleared
    private var searching = false
    /**
     * Recipient to restore or gift to. It is loaded from SavedStateHandle on Initialize and kept
     * in step with KEY_RECIPIENT_ID whenever a recipient is selected or cleared.
     */
    private var recipientId = ""
    /**
     * Current recipient search. It is cancelled before each new search and on recipient selection,
     * so a late page cannot overwrite newer results.
     */
    private var searchJob: Job? = null

    /**
     * Builds the dependencies from BadgeNavigator and ApiClient, so the caller only supplies the
     * SavedStateHandle.
     */
    constructor(savedState: SavedStateHandle) : this(
        host = BadgeNavigator.getBadgeManager(),
        api = ApiClient.badgeApi,
        savedState = savedState
    )

    override fun createInitialState() = GiftState()

    /**
     * Several actions are guarded by isBusy and uncertain and are silently ignored when a guard
     * fails.
     */
    override fun handleIntent(intent: GiftAction) {
        when (intent) {
            is GiftAction.Initialize -> {
                // Initialize runs once per ViewModel, because applyGiftPending sets initialized. A
                // saved recipient id wins over the intent's one, so it survives process
                // recreation.
                if (!state.initialized) {
                    recipientId = savedState.get<String>(KEY_RECIPIENT_ID) ?: intent.targetUserId
                    // The current user cannot be their own recipient, so such an id is dropped.
                    if (recipientId == host.currentUser().userId) recipientId = ""
                    setState { applyGiftPending(this) }
                    loadBadges()
                }
            }

            GiftAction.Refresh -> {
                if (!isBusy()) loadBadges()
            }

            is GiftAction.Search -> search(intent.query.trim(), false)
            // Check requests the next page for the query already shown. search rejects it when
            // there is no cursor.
            GiftAction.Check -> search(state.query, true)

            is GiftAction.SelectRecipient -> {
                if (!isBusy() && !state.uncertain) {
                    val targetUser = intent.user
                    // Only a user from the current result list can be chosen.
                    if (state.users.none { it.userId == targetUser.userId }) return
                    if (targetUser.userId != host.currentUser().userId) {
                        recipientId = targetUser.userId
                        savedState[KEY_RECIPIENT_ID] = recipientId
                        // Cancelling the search keeps an in-flight page from changing the list
                        // after the recipient is fixed.
                        searchJob?.cancel()
                        setState { applyRecipientSelected(intent, this) }
                    }
                }
            }

            GiftAction.LoadMore -> {
                if (!isBusy() && !state.uncertain) {
                    // LoadMore clears the chosen recipient and badge choice. A search is started
                    // only if none has ever run, because the searching flag is never reset.
                    recipientId = ""
                    savedState[KEY_RECIPIENT_ID] = recipientId
                    setState { applyRecipientCleared(this) }
                    if (!searching) search(state.query, append = false)
                }
            }

            is GiftAction.SelectBadge -> selectBadge(intent.badgeId)
            // Submit only hides the confirmation and sends nothing.
            GiftAction.Submit -> setState { applyBadgesReset(this) }

            // Clear is the action that actually sends the gift.
            GiftAction.Clear -> submitGift()

            GiftAction.Dismiss -> verifyResult()
        }
    }

    /**
     * Reads the pending flag written by submitGift. If an earlier gift never got a definite
     * answer, the state starts uncertain and shows a warning.
     */
    private fun applyGiftPending(current: GiftState): GiftState {
        val pending = savedState.get<Boolean>(KEY_GIFT_PENDING) == true
        return current.copy(
            initialized = true,
            giftMessage = if (savedState.get<Boolean>(KEY_GIFT_PENDING) == true) {
                "上次赠送结果尚未确认，请先核对持有状态。"
            } else {
                null
            },
            uncertain = pending,
        )
    }

    private fun applyRecipientSelected(
        action: GiftAction.SelectRecipient,
        current: GiftState,
    ) = current.copy(
        recipient = action.user,
        searching = false,
        loadingMore = false,
        loadMoreError = null,
        giftMessage = null,
        selectedBadge = null,
    )

    private fun applyRecipientCleared(current: GiftState) = current.copy(
        recipient = null,
        giftMessage = null,
        selectedBadge = null,
        showConfirm = false,
    )

    private fun applyBadgesReset(current: GiftState) = current.copy(showConfirm = false)

    private fun applyLoading(current: GiftState) = current.copy(loading = true, loadError = null)

    /**
     * A fresh search (append false) empties the list and cursor and shows searching. An append
     * keeps both and shows loadingMore. Example: an append with 20 users shown keeps those 20
     * until the next page is merged.
     */
    private fun applySearchResult(
        append: Boolean,
        query: String,
        current: GiftState,
    ) = current.copy(
        users = if (append) current.users else emptyList(),
        query = query,
        nextCursor = if (append) current.nextCursor else null,
        searching = append.not(),
        loadingMore = append,
        loadMoreError = null,
        searchError = null,
    )

    /**
     * Setting checking makes isBusy true until the eligibility check returns. The confirm dialog
     * stays hidden until then.
     */
    private fun applyBadgeSelected(
        badge: BadgeDisplay,
        current: GiftState,
    ) = current.copy(checking = true, giftMessage = null, selectedBadge = badge, showConfirm = false)

    private fun applyGiftSubmitting(current: GiftState) = current.copy(
        submitting = true,
        giftMessage = "正在赠送，请稍候",
        showConfirm = false,
    )

    private fun applyVerifying(current: GiftState) = current.copy(checking = true)

    /**
     * Loads giftable badges, then restores the recipient, then starts the first search. The first
     * two steps can each set loadError, which suppresses that search.
     */
    private fun loadBadges() {
        setState { applyLoading(this) }
        viewModelScope.launch {
            // getMyBadges is asked for the can_gift filter. A Failure with a blank message and any
            // other result type both fall back to fixed text.
            when (val res = ApiClient.executeAndLog(api) { it.getMyBadges("can_gift") }) {
                is ApiResult.Success ->
                    setState {
                        copy(
                            badges = res.data.buildBadgeItems(),
                        )
                    }

                is ApiResult.Failure -> setState {
                    val msg = res.message
                    copy(
                        loadError = when {
                            msg.isNotBlank() -> msg
                            else -> "可赠送吧啦加载失败"
                        }
                    )
                }

                else -> setState {
                    copy(loadError = "可赠送吧啦加载失败，请重试")
                }
            }

            // A saved recipient is fetched only when none is shown yet. The check turns a user
            // with a different id into a failure, which the catch below reports as loadError.
            if (recipientId.isNotBlank() && state.recipient == null) {
                try {
                    val user = host.giftRecipient(recipientId)
                        .also { check(it.userId == recipientId) { "用户信息不匹配" } }
                    setState { copy(recipient = user) }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    setState {
                        copy(
                            loadError = "收礼人信息加载失败，请重试")
                    }
                }
            }

            // loading must be cleared before the search below, because search returns early while
            // isBusy is true.
            setState { copy(loading = false) }

            // search also does nothing when badges is empty or a recipient is already set, so a
            // restored recipient skips the list.
            if (state.loadError == null && searching.not()) {
                search(state.query, append = false)
            }
        }
    }

    /**
     * Keeps only active items whose definition or item allows gifting, and marks the definition
     * giftable. Example: status expired with canGift true is dropped, while status active with
     * giftable false but canGift true is kept.
     */
    private fun List<MyBadgeItemDto>.buildBadgeItems() = mapNotNull { item ->
        item.badge?.let { def ->
            val status = item.status.parseStatus()
            val canGift = def.giftable || item.canGift
            if (status == 1 && canGift) {
                BadgeDisplay(
                    definition = def.copy(giftable = true),
                    userBadge = UserBadgeDto(
                        badgeId = def.badgeId,
                        status = status,
                        obtainedAt = item.grantedAt.parseGrantedAt(),
                    ),
                )
            } else {
                null
            }
        }
    }

    // 1 = active, 2 = expired, 0 = anything else
    private fun String?.parseStatus() = when (this) {
        "active" -> 1
        "expired" -> 2
        else -> 0
    }

    /**
     * Null or blank input gives null. A local date-time is read in the device's zone, otherwise an
     * instant string is tried, and if both fail the result is null.
     */
    private fun String?.parseGrantedAt() = this?.takeIf { it.isNotBlank() }?.let { value ->
        runCatching {
            LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .atZone(ZoneId.systemDefault())
                .toEpochSecond()
        }.recoverCatching {
            Instant.parse(value).epochSecond
        }.getOrNull()
    }

    private fun search(query: String, append: Boolean) {
        if (
            isBusy()
            || state.uncertain
            || state.badges.isEmpty()
            || state.recipient != null
        ) return
        // Paging needs a cursor and no search or page already running.
        if (append && (state.searching || state.loadingMore || state.nextCursor == null)) return
        val cursor = if (append) state.nextCursor else null
        // Cancelling first, together with the debounce below, means quick successive queries only
        // fetch the last one.
        searchJob?.cancel()
        searching = true
        setState { applySearchResult(append, query, this) }
        searchJob = viewModelScope.launch {
            try {
                // Only fresh, non-blank queries wait 300 ms. A blank query loads the following
                // list at once.
                if (!append && query.isNotBlank()) delay(300)
                val page = when {
                    query.isBlank() -> host.followingGiftRecipients(cursor)
                    else -> host.searchGiftRecipients(query, cursor)
                }
                setState {
                    val users = if (append) this.users else emptyList()
                    val nextUsers = users + page.users
                    // Merged users exclude blank ids and the current user, and duplicates keep
                    // their first occurrence. A cursor that is blank or equal to the one just
                    // requested becomes null, which stops further paging instead of fetching the
                    // same page again.
                    copy(
                        users = nextUsers
                            .filter { it.userId.isNotBlank() && it.userId != host.currentUser().userId }
                            .distinctBy { it.userId },
                        nextCursor = page.nextCursor
                            ?.takeIf { it.isNotBlank() && it != cursor },
                        searching = false,
                        loadingMore = false,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // Append failures show loadMoreError. Fresh failures show searchError, worded for
                // the following list when the query is blank.
                setState {
                    copy(
                        searching = false,
                        loadingMore = false,
                        loadMoreError = if (append) "加载失败，上拉重试" else null,
                        searchError = when {
                            !append && query.isBlank() ->
                                "关注列表加载失败，请重试"

                            !append -> "搜索失败，请重试"
                            else -> null
                        },
                    )
                }
            }
        }
    }

    private fun selectBadge(badgeId: String) {
        // A recipient and a badge from the loaded list are both required.
        if (isBusy() || state.uncertain || state.recipient == null) return
        val badge = state.badges.find { it.definition.badgeId == badgeId } ?: return
        setState { applyBadgeSelected(badge, this) }
        viewModelScope.launch {
            when (val res = ApiClient.executeAndLog(api) { it.getBadgeDetail(badgeId) }) {
                is ApiResult.Success -> {
                    val dto = res.data
                    // All three conditions must hold. Only then is showConfirm set, which
                    // submitGift requires.
                    val canGift = dto.canGift && dto.isObtained && dto.userBadgeStatus == "active"
                    setState {
                        copy(
                            checking = false,
                            giftMessage = when {
                                canGift -> null
                                else -> "这枚吧啦当前不可赠送，请选择其他吧啦"
                            },
                            showConfirm = canGift,
                        )
                    }
                }

                else -> setState {
                    // On failure showConfirm stays false, because applyBadgeSelected already
                    // cleared it.
                    copy(
                        checking = false,
                        giftMessage = "暂时无法确认赠送资格，请稍后重试"
                    )
                }
            }
        }
    }

    private fun submitGift() {
        // A snapshot of state, so the recipient and badge used in the request cannot change while
        // it runs.
        val current = state
        val recipient = current.recipient ?: return
        val selectedBadge = current.selectedBadge ?: return
        if (isBusy() || current.uncertain || current.showConfirm.not()) return
        // The pending flag and ids are saved before the request. If the process dies mid-request,
        // Initialize will start uncertain and verifyResult can find the badge id.
        savedState[KEY_GIFT_PENDING] = true
        savedState[KEY_GIFT_BADGE_ID] = selectedBadge.definition.badgeId
        savedState[KEY_RECIPIENT_ID] = recipient.userId
        setState { applyGiftSubmitting(this) }
        viewModelScope.launch {
            when (val res = ApiClient.executeAndLog(api) { it.giftBadge(BadgeGiftRequest(recipient.userId, selectedBadge.definition.badgeId)) }) {
                is ApiResult.Success -> {
                    // Success clears the pending flag and drops the gifted badge from the list.
                    savedState[KEY_GIFT_PENDING] = false
                    setState {
                        copy(
                            badges = badges.filter { it.definition.badgeId != selectedBadge.definition.badgeId },
                            submitting = false,
                            giftMessage = "赠送成功",
                            selectedBadge = null,
                        )
                    }
                    // refreshBadges gets the recipient's id, and the GiftSuccess effect follows.
                    host.refreshBadges(recipient.userId)
                    setEffect { GiftEvent.GiftSuccess(selectedBadge.definition.name, recipient) }
                }

                is ApiResult.Failure -> {
                    // A server error leaves the outcome of the gift unknown
                    val uncertain = res.code >= 500
                    // Example: code 503 keeps the pending flag true and sets uncertain. Code 400
                    // clears the flag and shows the server message or the fallback text.
                    savedState[KEY_GIFT_PENDING] = uncertain
                    val message = when {
                        uncertain -> "赠送结果暂未确认，请先核对持有状态，勿重复赠送。"
                        res.message.isNotBlank() -> res.message
                        else -> "赠送未完成，请重新选择后重试"
                    }
                    setState {
                        copy(
                            submitting = false,
                            giftMessage = message,
                            uncertain = uncertain,
                        )
                    }
                }

                else -> setState {
                    // A result that is neither Success nor Failure leaves the saved pending flag
                    // true and marks the state uncertain.
                    copy(
                        submitting = false,
                        giftMessage = "赠送结果暂未确认，请先核对持有状态，勿重复赠送。",
                        uncertain = true,
                    )
                }
            }
        }
    }

    private fun verifyResult() {
        // Only runs while uncertain. Neither outcome clears uncertain; each only updates the
        // message.
        if (isBusy() || state.uncertain.not()) return
        val badgeId = savedState.get<String>(KEY_GIFT_BADGE_ID).orEmpty()
        setState { applyVerifying(this) }
        viewModelScope.launch {
            // Fetches all the user's badges with no filter and looks for the gifted badge still
            // active.
            when (val res = ApiClient.executeAndLog(api) { it.getMyBadges(null) }) {
                is ApiResult.Success -> {
                    val badgePresent = res.data.any {
                        it.badge?.badgeId == badgeId && it.status == "active"
                    }
                    val message = when {
                        badgePresent ->
                            "这枚吧啦仍在你的收藏中，赠送结果尚未确认，请稍后核对，勿重复赠送。"

                        else ->
                            "这枚吧啦已不在有效收藏中，请与收礼人核对；如有疑问请联系客服。"
                    }
                    setState {
                        copy(
                            checking = false,
                            giftMessage = message,
                        )
                    }
                }

                else -> setState {
                    copy(
                        checking = false,
                        giftMessage = "暂时无法核对，请稍后重试，勿重复赠送。",
                    )
                }
            }
        }
    }

    /**
     * checking is set by both selectBadge and verifyResult.
     */
    private fun isBusy() = state.loading || state.submitting || state.checking

    /**
     * Keys into SavedStateHandle, used by Initialize, SelectRecipient, LoadMore, submitGift and
     * verifyResult.
     */
    private companion object {
        const val KEY_RECIPIENT_ID = "recipient_id"
        const val KEY_GIFT_BADGE_ID = "gift_badge_id"
        const val KEY_GIFT_PENDING = "gift_pending"
    }
}

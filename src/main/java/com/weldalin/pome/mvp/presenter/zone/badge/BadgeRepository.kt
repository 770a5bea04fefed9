/*
 * Caches each user's badge pool from the badge API. It combines that pool with the current
 * account's badge box config and the global definition list to build display models for slots,
 * owned badges and box badges. ensureRemotePool runs on the main thread and allows one fetch per
 * user at a time; callers who arrive while a fetch is running queue their callbacks, and all of
 * them are notified when it ends. Slot and homepage edits are written to the account through
 * SessionManager.updateAccount with notify = false, and homepage edits reach the account only
 * after the server accepts them. Read methods answer from the current cache at once.
 */
package com.weldalin.pome.mvp.presenter.zone.badge

import account.SessionManager
import android.os.Handler
import android.os.Looper
import badge.BadgeDefinitionManager
import badge2.BadgeDisplay
import badge2.BadgeEquippedSlot
import badge2.BadgeSlotState
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.BadgeHomepageDisplaysRequest
import com.weldalin.pome.data.dto.badge.BadgePoolResponseDto
import com.weldalin.pome.data.dto.badge.BadgeSlotDto
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto
import com.weldalin.pome.network.ApiClient
import network.error.ApiResult
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object BadgeRepository {
    /**
     * Pools keyed by userId; an entry is written only by a successful fetch and removed only by a
     * forced refresh.
     */
    private val badgePools = ConcurrentHashMap<String, BadgePoolResponseDto>()
    /**
     * Users whose fetch is still running; it stops a second fetch from starting for the same user.
     */
    private val pendingUsers = Collections.synchronizedSet(HashSet<String>())
    /**
     * Users whose refresh was forced while their fetch was running, so that fetch repeats before
     * its result is stored.
     */
    private val forceReload = HashSet<String>()
    /**
     * Callbacks waiting for a user's fetch; the whole list is removed when that fetch succeeds or
     * fails.
     */
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<PendingCallback>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main.immediate runs the
     * body without a dispatch hop when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Starts a fetch without callbacks and returns at once from the cache, so it does not wait for
     * that fetch. distinctBy keeps the first badge per id, which is the one with the highest
     * sortOrder.
     */
    fun getOwnedBadges(userId: String): List<BadgeDisplay> {
        ensureRemotePool(userId)
        return getSlotState(userId).badges
            .filter { it.userBadge?.status == 1 }
            .distinctBy { it.definition?.badgeId }
    }

    fun getSlotState(userId: String): BadgeSlotState {
        val pool = badgePools[userId]
        val poolBadges = BadgeMapper.buildPoolBadges(pool)
            .sortedByDescending { it.definition.sortOrder }

        // The current user's box badges come from the account config, matched to pool badges by
        // badgeId; other users get the pool badges whose status is 1.
        val boxBadges = if (SessionManager.isCurrentUser(userId)) {
            val poolBadgeMap = poolBadges.associateBy { it.definition?.badgeId }
            buildBoxBadges(SessionManager.getCurrentAccount().badgeBoxConfig, poolBadgeMap)
        } else {
            poolBadges.filter { it.userBadge != null && it.userBadge?.status == 1 }
        }

        return BadgeSlotState(
            badges = poolBadges,
            slots = if (SessionManager.isCurrentUser(userId)) {
                getEquippedSlots()
            } else {
                mapEquippedSlots(pool?.displayConfig?.slots.orEmpty())
            },
            boxBadges = boxBadges.map { it.copy() }
        )
    }

    /**
     * Replaces the badge in every slot whose type matches and keeps slot order and
     * homepageDisplay. An unknown slotType leaves the contents unchanged, but a new config object
     * is still assigned.
     */
    fun setSlotBadge(slotType: String, definition: BadgeDefinitionDto?) {
        SessionManager.updateAccount({ account ->
            val currentConfig = account.badgeBoxConfig
            val currentSlots = currentConfig?.slots.orEmpty()
            val nextSlots = currentSlots.map { slot ->
                if (slot.slotConfig?.type == slotType) {
                    slot.copy(badgeId = definition?.badgeId, badge = definition)
                } else {
                    slot
                }
            }
            account.badgeBoxConfig = BadgeBoxConfigDto(
                homepageDisplay = currentConfig?.homepageDisplay.orEmpty(),
                slots = nextSlots.ifEmpty { currentSlots }
            )
        }, notify = false)
    }

    fun clearSlot(slotType: String) {
        // A null definition sets both badgeId and badge of the matching slot to null.
        setSlotBadge(slotType, null)
    }

    fun buildBoxBadges(
        boxConfig: BadgeBoxConfigDto?,
        poolBadgeMap: Map<String?, BadgeDisplay> = emptyMap()
    ): List<BadgeDisplay> {
        val definitionMap = BadgeDefinitionManager.badgeDefinitions.associateBy { it.badgeId }
        // The cast is unchecked and erased at runtime, so a null key in poolBadgeMap stays in the
        // map.
        @Suppress("UNCHECKED_CAST") return BadgeMapper.buildBoxBadges(boxConfig, poolBadgeMap as Map<String, BadgeDisplay>, definitionMap)
    }

    private fun getEquippedSlots(): List<BadgeEquippedSlot> {
        return mapEquippedSlots(SessionManager.getCurrentAccount().badgeBoxConfig?.slots.orEmpty())
    }

    /**
     * Each slot uses its embedded badge first, then looks its badgeId up in the global
     * definitions. An empty slot gets the placeholder name and an empty icon and id.
     */
    private fun mapEquippedSlots(slots: List<BadgeSlotDto>): List<BadgeEquippedSlot> {
        val definitionMap = BadgeDefinitionManager.badgeDefinitions.associateBy { it.badgeId }
        return slots.mapIndexed { index, slot ->
            val badge = slot.badge ?: slot.badgeId?.let { definitionMap[it] }
            BadgeEquippedSlot(
                slotType = slot.slotConfig?.type.orEmpty(),
                slotName = slotDisplayName(slot, index),
                badgeName = badge?.name ?: "未佩戴",
                badgeIcon = badge?.iconUrl.orEmpty(),
                badgeId = badge?.badgeId.orEmpty()
            )
        }
    }

    /**
     * When the global definitions hold the same badgeId, that definition replaces the embedded
     * badge. For example, an embedded badge "a" is shown with the manager's definition of "a".
     */
    fun resolveSlotBadge(slot: BadgeSlotDto): BadgeDisplay? {
        val definitionMap = BadgeDefinitionManager.badgeDefinitions.associateBy { it.badgeId }
        val badge = slot.badge ?: slot.badgeId?.let { definitionMap[it] }
        return badge?.let {
            BadgeDisplay(definition = definitionMap[it.badgeId] ?: it)
        }
    }

    /**
     * Returns null for a blank type, for no slot of that type, or for a slot with no resolvable
     * badge.
     */
    fun findSlotDisplay(boxConfig: BadgeBoxConfigDto?, slotType: String): BadgeDisplay? {
        if (slotType.isBlank()) return null
        val slot = boxConfig?.slots.orEmpty().firstOrNull { it.slotConfig?.type == slotType } ?: return null
        val definitionMap = BadgeDefinitionManager.badgeDefinitions.associateBy { it.badgeId }
        val badge = slot.badge ?: slot.badgeId?.let { definitionMap[it] } ?: return null
        return BadgeDisplay(definition = definitionMap[badge.badgeId] ?: badge)
    }

    fun resolveSlotBadges(slot: BadgeSlotDto?, boxConfig: BadgeBoxConfigDto?): List<BadgeDisplay> {
        // With no slot given, it falls back to the "dynamic" slot in boxConfig, so the list holds
        // zero or one badge.
        val badge = if (slot != null) resolveSlotBadge(slot) else findSlotDisplay(boxConfig, "dynamic")
        return badge?.let { listOf(it) } ?: emptyList()
    }

    private fun slotDisplayName(slot: BadgeSlotDto, index: Int): String {
        // The fallback label is 1-based: index 0 yields the label ending in 1.
        return slot.slotConfig?.name ?: "可用槽位${index + 1}"
    }

    /**
     * Maps each requested id to a definition in request order. It tries global definitions first,
     * then pool items, then the existing homepage entries, and finally builds a DTO holding only
     * the id. Slots are read from the account inside the update.
     */
    private fun updateHomepageBadges(userId: String, requestedIds: List<String>) {
        val pool = badgePools[userId]
        // With no cached pool, the pool map is empty and lookup moves on to the other sources.
        val poolItems = pool?.let { it.activity + it.exclusive + it.twin + it.userCustom }
        val poolBadgeMap = poolItems.orEmpty()
            .mapNotNull { it.badge }
            .associateBy { it.badgeId }
        val definitionMap = BadgeDefinitionManager.badgeDefinitions.associateBy { it.badgeId }
        val boxConfig = SessionManager.getCurrentAccount().badgeBoxConfig
        val boxBadgeMap = boxConfig?.homepageDisplay.orEmpty().associateBy { it.badgeId }

        val nextIds = requestedIds.mapNotNull { badgeId ->
            when {
                badgeId.isBlank() -> null
                definitionMap.containsKey(badgeId) -> definitionMap[badgeId]
                poolBadgeMap.containsKey(badgeId) -> poolBadgeMap[badgeId]
                boxBadgeMap.containsKey(badgeId) -> boxBadgeMap[badgeId]
                else -> BadgeDefinitionDto(badgeId = badgeId)
            }
        }
        SessionManager.updateAccount({ account ->
            account.badgeBoxConfig = BadgeBoxConfigDto(
                homepageDisplay = nextIds,
                slots = account.badgeBoxConfig?.slots
            )
        }, notify = false)
    }

    fun updateHomepageDisplays(
        userId: String,
        badgeIds: List<String>,
        onUpdated: (() -> Unit)? = null,
        onFailed: ((String) -> Unit)? = null
    ) {
        // Drops blank ids and keeps the first of each duplicate, up to 5. For example,
        // ["a","","a","b"] becomes ["a","b"].
        val ids = badgeIds
            .asSequence()
            .filter { it.isNotBlank() }
            .distinct()
            .take(5)
            .toList()
        scope.launch {
            val request = BadgeHomepageDisplaysRequest(ids)
            when (val result = ApiClient.safeCall(ApiClient.badgeApi) { it.updateHomepageDisplays(request) }) {
                is ApiResult.Success -> {
                    // Only the current user's account is updated; the cached pools are left as
                    // they are.
                    if (SessionManager.isCurrentUser(userId)) {
                        updateHomepageBadges(userId, ids)
                    }
                    // onUpdated goes through runOnMainThread, while onFailed below is called
                    // directly inside the coroutine.
                    onUpdated?.let(::runOnMainThread)
                }

                is ApiResult.Failure -> {
                    onFailed?.invoke(result.message.ifBlank { "更新吧唧展示失败" })
                }

                is ApiResult.Error -> {
                    onFailed?.invoke(result.throwable.message ?: "更新吧唧展示失败")
                }
            }
        }
    }

    fun mapUserBadges(items: List<MyBadgeItemDto>): List<BadgeDisplay> {
        return BadgeMapper.toUserBadges(items)
    }

    private fun setBadgeBoxConfig(config: BadgeBoxConfigDto) {
        SessionManager.updateAccount({ account ->
            account.badgeBoxConfig = config
        }, notify = false)
    }

    private fun notifySuccess(userId: String) {
        // The list is removed before it is iterated, so each queued callback fires at most once
        // per fetch.
        val callbackList = callbacks.remove(userId) ?: return
        callbackList.forEach { callback ->
            callback.onUpdated?.let { runOnMainThread(it) }
        }
    }

    private fun notifyFailed(userId: String, message: String) {
        val callbackList = callbacks.remove(userId) ?: return
        callbackList.forEach { callback ->
            callback.onFailed?.let {
                runOnMainThread {
                    it.invoke(message)
                }
            }
        }
    }

    /**
     * Runs inline when already on the main looper; otherwise it posts to the main handler.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    fun ensureRemotePool(
        userId: String,
        forceRefresh: Boolean = false,
        onUpdated: (() -> Unit)? = null,
        onFailed: ((String) -> Unit)? = null
    ) {
        // Re-dispatches itself to the main thread, so the cache, pending and callback checks below
        // all run there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread {
                ensureRemotePool(userId, forceRefresh, onUpdated, onFailed)
            }
            return
        }
        // Drops the cached pool. If a fetch is already running, that fetch is marked to repeat
        // rather than a second one being started.
        if (forceRefresh) {
            badgePools.remove(userId)
            if (pendingUsers.contains(userId)) {
                forceReload.add(userId)
            }
        }
        // A cached pool answers at once, so onFailed is never called and no fetch starts.
        if (badgePools.containsKey(userId)) {
            onUpdated?.let { runOnMainThread(it) }
            return
        }

        // Callbacks are queued before the pending check, so a caller who joins a running fetch is
        // still notified when it ends.
        if (onUpdated != null || onFailed != null) {
            callbacks
                .getOrPut(userId) { CopyOnWriteArrayList() }
                .add(PendingCallback(onUpdated, onFailed))
        }

        if (pendingUsers.contains(userId)) return
        pendingUsers.add(userId)

        scope.launch {
            val result = try {
                var response = ApiClient.safeCall(ApiClient.badgeApi) { it.getBadgePool(userId) }
                // A forced refresh requested while loading triggers another fetch.
                while (forceReload.remove(userId)) {
                    response = ApiClient.safeCall(ApiClient.badgeApi) { it.getBadgePool(userId) }
                }
                response
            } finally {
                // Both flags are cleared even if the call throws or is cancelled, so a later call
                // can start a new fetch.
                pendingUsers.remove(userId)
                forceReload.remove(userId)
            }
            when (result) {
                is ApiResult.Success -> {
                    val data = result.data
                    // Only the last response of the repeat loop is stored.
                    badgePools[userId] = data
                    if (SessionManager.isCurrentUser(userId)) {
                        // The server's displayConfig replaces the current account's whole badge
                        // box config, including local slot edits made with setSlotBadge.
                        data.displayConfig?.let { setBadgeBoxConfig(it) }
                    }
                    notifySuccess(userId)
                }

                is ApiResult.Failure -> {
                    notifyFailed(userId, result.message.ifBlank { "获取吧唧失败" })
                }

                is ApiResult.Error -> {
                    notifyFailed(userId, result.throwable.message ?: "获取吧唧失败")
                }
            }
        }
    }
}

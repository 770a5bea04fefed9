/*
 * Tracks read message ids for the selected chat, keeps one tracker per owner as JSON in
 * CacheStore, and sends queued ids to the server in batches. Callers on any thread touch ownerId
 * and readState only under lock. switchOwner reloads the tracker when the selected chat changes,
 * and the other entry points re-check the owner inside the lock, so a concurrent switch gives an
 * empty result rather than another owner's ids. Wake-ups go through trySend on a conflated channel
 * that sendLoop waits on.
 */
package com.weldalin.pome.chat.main.read

import android.os.Handler
import android.os.Looper
import app.lifecycle.CacheStore
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.xmpp.XmppLifecycleManager
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.network.dto.message.ChatReadResponse
import ui.util.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import network.error.ApiResult
import hybrid.AppContextHolder

object ChatReadCoordinator {
    private val lock = Any()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * CONFLATED holds at most one Unit, so many signals sent before the loop reads collapse into a
     * single wake-up.
     */
    private val signalChannel = Channel<Unit>(Channel.CONFLATED)
    private val signalCallback: (Boolean) -> Unit = { available -> trySignal(available) }
    private var started = false

    private var readState = MessageIdTracker()

    /**
     * Volatile so the unlocked comparisons before switchOwner see the latest owner; the re-check
     * inside the lock is what decides.
     */
    @Volatile private var ownerId: String? = null

    /**
     * Empty when no chat is selected or the owner changed between switchOwner and taking the lock;
     * expired entries are dropped and saved before the ids are read.
     */
    val pendingIds: Set<String>
        get() {
            val owner = AppContextHolder.instance.chatNavigator?.getSelectedChatId() ?: return emptySet()
            if (ownerId != owner) switchOwner(owner)
            return synchronized(lock) {
                if (ownerId != owner) return@synchronized emptySet()
                val now = System.currentTimeMillis()
                if (readState.removeExpired(now)) persistState(owner)
                readState.allIds(now)
            }
        }

    /**
     * Only a private, non-question/answer message sent by someone else to the selected owner, with
     * a non-blank origin id of at most 256 UTF-8 bytes, gets through; for example, a 300-byte id
     * is ignored.
     */
    fun recordIncomingMessage(owner: String, message: MessageTransformModel) {
        val nav = AppContextHolder.instance.chatNavigator ?: return
        if (nav.getSelectedChatId() != owner) return
        if (message.type != "private" || !message.isPrivateChat) return
        if (message.toIds?.firstOrNull() != owner) return
        message.fromId?.takeIf { it.isNotBlank() && it != owner } ?: return
        val jsonType = message.json?.type
        if (jsonType == "question" || jsonType == "answer") return
        val originId = message.originId?.takeIf { it.isNotBlank() } ?: return
        if (originId.toByteArray().size > 256) return

        // Only messages that are not tracked yet are handed to the navigator.
        if (originId !in pendingIds) {
            nav.syncClubName(owner, originId)
        }
    }

    /**
     * The return inside the lock leaves the whole method when the owner changed meanwhile;
     * otherwise the union of the given ids and every tracked id goes to the following cache and
     * the navigator.
     */
    fun markIdsRead(ids: Set<String>) {
        if (ids.isEmpty()) return
        val nav = AppContextHolder.instance.chatNavigator ?: return
        val owner = nav.getSelectedChatId() ?: return
        if (ownerId != owner) switchOwner(owner)
        val confirmed = synchronized(lock) {
            if (ownerId != owner) return
            val now = System.currentTimeMillis()
            val changed = readState.addPending(ids, now)
            if (changed.isNotEmpty()) persistState(owner)
            ids union readState.allIds(now)
        }
        if (confirmed.isEmpty()) return

        val cache = FollowingManager.getInstance()
        cache.setUserId(owner)
        val update = cache.removeReadMessageIds(confirmed)
        AppContextHolder.instance.chatNavigator?.updateMembers(owner, confirmed, update)

        // Wake the queue after cache/local consumption. Reentry remains safe because
        // trySend on a conflated channel coalesces duplicate notifications.
        signalChannel.trySend(Unit)
    }

    /**
     * Blank and null both clear the owner and reset to an empty tracker. Only a real change
     * reloads from cache and posts the main-thread step, but the queue is signalled either way.
     */
    fun switchOwner(newOwner: String?) {
        ensureStarted()
        val owner = newOwner?.takeIf { it.isNotBlank() }
        var changed = false
        synchronized(lock) {
            if (ownerId != owner) {
                ownerId = owner
                readState = owner?.let(::loadState) ?: MessageIdTracker()
                changed = true
            }
        }
        if (changed) mainHandler.post { clearOwnerCache(owner) }
        signalChannel.trySend(Unit)
    }

    /**
     * Runs later on the main thread, so it re-checks the selection and does nothing if the user
     * has moved to another chat.
     */
    private fun clearOwnerCache(owner: String?) {
        val nav = AppContextHolder.instance.chatNavigator
        if (owner != null && nav?.getSelectedChatId() == owner) {
            FollowingManager.getInstance().setUserId(owner)
        }
    }

    /**
     * Any exception while reading or parsing the entry is logged and gives an empty tracker
     * instead of failing the switch.
     */
    private fun loadState(owner: String): MessageIdTracker {
        val key = "chat_read_v1_$owner"
        return try {
            val snapshot = ChatReadSnapshotJson.parse(CacheStore.get(key))
            MessageIdTracker(snapshot.confirmed, snapshot.pending)
        } catch (e: Exception) {
            Logger.d("ChatReadCoordinator", "invalid read receipt cache", e)
            MessageIdTracker()
        }
    }

    /**
     * Every caller holds lock, so the snapshot cannot interleave with changes to readState.
     */
    private fun persistState(owner: String) {
        CacheStore.put("chat_read_v1_$owner", ChatReadSnapshotJson.toJson(readState.snapshot()))
    }

    private fun trySignal(available: Boolean) {
        if (available) {
            signalChannel.trySend(Unit)
        }
    }

    @Synchronized
    fun ensureStarted() {
        if (started) return
        started = true
    }

    /**
     * Each pass waits up to 30 s for a signal, so queued ids are retried even without one. A pass
     * is skipped while offline, with no owner, with nothing queued, or when another chat is
     * selected.
     */
    private suspend fun sendLoop() {
        while (scope.isActive) {
            withTimeoutOrNull(30_000L) { signalChannel.receive() }
            if (!XmppLifecycleManager.isInternetCapable) continue

            // Owner and batch are taken together under the lock, so the request is sent for the
            // owner the ids belong to.
            val (owner, ids) = synchronized(lock) {
                val captured = ownerId ?: return@synchronized null to emptyList()
                val now = System.currentTimeMillis()
                if (readState.removeExpired(now)) persistState(captured)
                val queued = readState.oldestPendingIds(now)
                captured to queued
            }
            if (owner == null || ids.isEmpty()) continue
            if (AppContextHolder.instance.chatNavigator?.getSelectedChatId() != owner) continue

            val result: ApiResult<ChatReadResponse> = try {
                val body = NetworkBridge.signJson(mapOf("messageIds" to ids))
                ApiClient.executeAndLog { it.messageApi.markChatRead(body, owner) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiResult.Error(e)
            }

            val confirmedCount = if (result is ApiResult.Success) {
                synchronized(lock) {
                    // A reply that arrives after a switch is discarded, because readState now
                    // belongs to another owner.
                    if (ownerId != owner) return@synchronized 0
                    val serverIds = result.data.messageIds.orEmpty()
                    val confirmed = readState.confirm(ids, serverIds, System.currentTimeMillis())
                    if (confirmed.isNotEmpty()) persistState(owner)
                    confirmed.size
                }
            } else {
                // The current batch stays queued and is retried later.
                Logger.w("ChatReadCoordinator", "read receipt failed; will retry current account queue")
                0
            }

            val hasMore = synchronized(lock) { ownerId == owner && readState.oldestPendingIds(System.currentTimeMillis()).isNotEmpty() }
            if (hasMore) {
                // A full successful page should continue immediately; partial progress or failure gets a short cooldown.
                if (confirmedCount == ids.size && ids.size == 100) {
                    signalChannel.trySend(Unit)
                } else {
                    // The wait ends early on a new signal, and the re-sent Unit makes the next
                    // pass start at once; for example, 100 sent with 60 confirmed, or a failed
                    // request, retries after at most 5 s.
                    withTimeoutOrNull(5_000L) { signalChannel.receive() }
                    signalChannel.trySend(Unit)
                }
            }
        }
    }
}

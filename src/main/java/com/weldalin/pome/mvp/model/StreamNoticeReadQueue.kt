/*
 * Collects notice receipt ids for the logged-in account, saves them to the key-value store, and
 * sends them in batches of 50 from one coroutine on the main dispatcher. Both entry points first
 * call applyAccount, which cancels the flush and reloads the saved list when the account differs,
 * then call scheduleFlush. Receipts that were sent successfully go into an LRU cache, so later
 * enqueues skip them.
 */
package com.weldalin.pome.mvp.model

import android.util.LruCache
import app.storage.KvStore
import account.SessionManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import network.error.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object StreamNoticeReadQueue {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val readCache = LruCache<String, Boolean>(512)
    private val pendingReceipts = LinkedHashSet<String>()

    private var currentAccount: String? = null
    private var flushJob: Job? = null

    fun enqueue(account: String, receipts: Set<String>) {
        scope.launch {
            // Calls for any account other than the current session are dropped.
            if (account != getLoggedInUserId()) return@launch
            applyAccount(account)
            val next = receipts.filter { it.isNotEmpty() && it.length <= 1024 && readCache[it] == null }
            // addAll is true only if at least one id was new, so a batch of duplicates skips the
            // disk write.
            if (pendingReceipts.addAll(next)) persistPendingReceipts(account)
            scheduleFlush(account)
        }
    }

    fun onAccountChanged(account: String?) {
        scope.launch {
            if (account != getLoggedInUserId()) return@launch
            applyAccount(account)
            account?.let(::scheduleFlush)
        }
    }

    private fun scheduleFlush(account: String) {
        // Keeps at most one flush loop running.
        if (pendingReceipts.isEmpty() || flushJob?.isActive == true) return
        flushJob = scope.launch {
            // The short wait lets receipts enqueued right afterwards join the same batch.
            delay(150)
            while (isActive && getLoggedInUserId() == account && pendingReceipts.isNotEmpty()) {
                // LinkedHashSet keeps insertion order, so the oldest go first: 120 pending are
                // sent as 50, 50, then 20.
                val batch = pendingReceipts.take(50)
                val order = with(ApiClient) {
                    executeSilently {
                        messageApi.markUserNoticeRead(
                            NetworkBridge.signJson(mapOf("owner" to account, "receipts" to batch)),
                            account
                        )
                    }
                }
                // The account may have changed during the request, and the queue may now hold
                // another account's receipts, so the result is not applied.
                if (getLoggedInUserId() != account) return@launch
                if (order is ApiResult.Success) {
                    batch.forEach { receipt ->
                        pendingReceipts.remove(receipt)
                        readCache.put(receipt, true)
                    }
                    persistPendingReceipts(account)
                    if (order.data.isNotEmpty()) NoticeCounter.instance.updateSources(account, order.data)
                } else {
                    // Back off before retrying a failed batch
                    delay(10_000)
                }
            }
        }
    }

    private fun applyAccount(account: String?) {
        // For the same account, the pending receipts and the cache are kept.
        if (currentAccount == account) return
        flushJob?.cancel()
        flushJob = null
        pendingReceipts.clear()
        // Clearing the cache stops the previous account's receipts from filtering out the new
        // account's.
        readCache.evictAll()
        currentAccount = account
        account?.let {
            // Restores the newline-joined list written by persistPendingReceipts, skipping blank
            // lines.
            pendingReceipts.addAll(
                (KvStore.instance.getStringOrNull("StreamNoticeReads_$it").orEmpty())
                    .lineSequence()
                    .filter { value -> value.isNotBlank() }
            )
        }
    }

    private fun persistPendingReceipts(account: String) {
        KvStore.instance.putString("StreamNoticeReads_$account", pendingReceipts.joinToString("\n"))
    }

    private fun getLoggedInUserId(): String? {
        val account = SessionManager.currentUserId()
        // Null when logged out or when the id is blank, so no account string matches it.
        return account.takeIf { SessionManager.instance.isLoggedIn() && it.isNotBlank() }
    }
}

/*
 * Keeps a push client's alias in step with the most recently requested value. enqueueTarget
 * records a target and signals a conflated channel, and startSyncIfNeeded runs at most one loop,
 * synchronizeTargets, over the current target. Each attempt issues the write or no-alias operation
 * through awaitOperation and waits for onAliasCallback to complete the matching pending request.
 * It then reads the alias back and clears the target once the read-back value matches.
 * currentTarget, pendingCallback and syncJob are shared, unlocked state that is read and written
 * from coroutines on scope.
 */
package com.weldalin.pome.kit.push

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

internal class AliasSyncCoordinator(
    private val scope: CoroutineScope,
    private val client: PushCallback,
    private val onFirstWriteResult: (AliasOperationResult) -> Unit,
    private val timeoutMillis: Long = 30_000L,
    private val retryDelaysMillis: LongArray = defaultRetryDelaysMillis(),
) {
    data class PendingCallback(
        val operation: Int,
        val expectedAlias: String?,
        val result: CompletableDeferred<AliasOperationResult>,
    )

    class AliasTarget(
        val alias: String?,
        var reportResult: Boolean,
    )

    /**
     * Being conflated, it holds at most one signal, so many enqueue or recover calls collapse into
     * one wake-up. The signal either ends a retry wait early or wakes the idle loop.
     */
    private val channel = Channel<Unit>(Channel.CONFLATED)
    private var currentTarget: AliasTarget? = null
    /**
     * Only one request awaits a callback at a time. A newer awaitOperation replaces it, and later
     * callbacks are then matched against the new request.
     */
    private var pendingCallback: PendingCallback? = null
    private var syncJob: Job? = null

    // Operation 0 reads the alias back, 1 writes the given alias, 2 is used when there is no alias.
    suspend fun awaitOperation(operation: Int, alias: String?): AliasOperationResult? {
        val request = PendingCallback(
            operation = operation,
            expectedAlias = alias,
            result = CompletableDeferred(),
        )
        pendingCallback = request
        try {
            when (operation) {
                1 -> client.onMessage(requireNotNull(alias))
                0 -> client.onStop()
                2 -> client.onStart()
            }
            // Null means no matching callback arrived within timeoutMillis (30 s by default), and
            // callers count that as a failed attempt.
            return withTimeoutOrNull(timeoutMillis) { request.result.await() }
        } finally {
            // Cleared only if still this request, so a newer request that replaced it is left in
            // place.
            if (pendingCallback === request) {
                pendingCallback = null
            }
        }
    }

    /**
     * Empties the channel without suspending, so signals raised before the target is read do not
     * trigger an extra pass.
     */
    fun drainChannel() {
        while (true) {
            val result = channel.tryReceive()
            if (!result.isSuccess)
                return
        }
    }

    fun enqueueTarget(alias: String?, reportResult: Boolean) {
        scope.launch {
            // The newest target wins, and an older target stops at its next isCurrentTarget check.
            currentTarget = AliasTarget(alias, reportResult)
            channel.trySend(Unit)
            startSyncIfNeeded()
        }
    }

    fun isCurrentTarget(target: AliasTarget): Boolean {
        // AliasTarget is not a data class, so == compares identity. Two targets with the same
        // alias still differ.
        return currentTarget == target
    }

    fun onAliasCallback(proposedAlias: String?, operation: Int, errorCode: Int) {
        scope.launch {
            val pending = pendingCallback ?: return@launch
            // A null alias counts as "". For example, a pending write of "a" accepts only
            // operation 1 with alias "a".
            val callbackAlias = proposedAlias.orEmpty()
            if (!matchesPendingCallback(pending.operation, pending.expectedAlias, operation, callbackAlias)) {
                return@launch
            }
            pending.result.complete(AliasOperationResult(callbackAlias, operation, errorCode))
        }
    }

    fun recover() {
        scope.launch {
            if (currentTarget == null) {
                return@launch
            }
            channel.trySend(Unit)
            startSyncIfNeeded()
        }
    }

    fun startSyncIfNeeded() {
        // A running loop picks up new targets through the channel, so a second loop is never
        // started while one is active.
        if (syncJob?.isActive != true) {
            syncJob = scope.launch { synchronizeTargets() }
        }
    }

    private suspend fun synchronizeTarget(target: AliasTarget) {
        // Five attempts at most. Success means the read-back alias, trimmed, equals the target
        // alias, with null compared as "".
        repeat(5) { attempt ->
            if (!isCurrentTarget(target)) return
            val operation =
                if (target.alias == null) 2 else 1
            val writeResult = awaitOperation(operation, target.alias)
            if (!isCurrentTarget(target)) return
            // Fires onFirstWriteResult once per target, for the first write that got any callback,
            // whether it succeeded or failed.
            if (target.reportResult && writeResult != null) {
                target.reportResult = false
                onFirstWriteResult(writeResult)
            }
            if (writeResult?.errorCode == 0) {
                val requestResult = awaitOperation(0, null)
                if (!isCurrentTarget(target)) return
                if (requestResult?.errorCode == 0) {
                    val confirmedAlias = requestResult.alias.trim()
                    if (confirmedAlias == target.alias.orEmpty()) {
                        // A null target stops synchronizeTargets unless a newer target replaces it
                        // first.
                        currentTarget = null
                        return
                    }
                }
            }
            // There is no wait after the fifth attempt. Attempts 0 to 3 wait 1, 2, 5 and 10 s.
            if (attempt < 4) waitForRetry(attempt)
        }
    }

    private suspend fun synchronizeTargets() {
        var targetToSynchronize = currentTarget ?: return
        drainChannel()
        synchronizeTarget(targetToSynchronize)
        while (true) {
            // An unchanged target, still unconfirmed, blocks here until a signal arrives. A
            // changed or cleared target proceeds at once.
            if (currentTarget == targetToSynchronize) {
                channel.receive()
            }
            targetToSynchronize = currentTarget ?: return
            drainChannel()
            synchronizeTarget(targetToSynchronize)
        }
    }

    private suspend fun waitForRetry(attempt: Int) {
        // The index is clamped to the last delay, and any channel signal ends the wait early.
        withTimeoutOrNull(retryDelaysMillis[attempt.coerceAtMost(retryDelaysMillis.lastIndex)]) {
            channel.receive()
        }
    }
}

/** 重试间隔：1、2、5、10 秒，之后保持 10 秒 */
internal fun defaultRetryDelaysMillis(): LongArray = longArrayOf(1_000L, 2_000L, 5_000L, 10_000L)

/** 回调是否属于等待中的操作：操作码一致；写入别名（1）时回调的别名还须与写入的一致 */
internal fun matchesPendingCallback(pendingOperation: Int, expectedAlias: String?, operation: Int, callbackAlias: String): Boolean =
    pendingOperation == operation && (operation != 1 || callbackAlias == expectedAlias.orEmpty())

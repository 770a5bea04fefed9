/*
 * Wraps one process-wide registry stored under a single key-value entry and turns an accepted
 * success into a share report. When markSucceeded is accepted by the registry, resumePending runs
 * on a background coroutine. It waits for badge entitlements, consumes the pending entry for the
 * current account, re-checks account and session, and reports a value picked from the transaction
 * prefix. Errors other than cancellation are only logged.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import app.storage.KvStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ui.util.Logger

/**
 * Tracks mailbox mini-program share transactions for the signed-in account and
 * the current session, and reports a successful result once the account is ready.
 */
object MailboxMiniProgramShares {

    private const val KEY_PENDING_SHARE = "mailbox_mini_program_pending_v1"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The registry is built on first use, which is when the stored JSON is first read.
     */
    private val registry by lazy { createRegistry() }

    internal fun createRegistry(): MailboxMiniProgramShareRegistry {
        return MailboxMiniProgramShareRegistry(SharedKeyValueStorage())
    }

    fun beginTransaction(
        transaction: String,
        userId: String,
        sessionId: String,
    ): Boolean {
        return registry.beginTransaction(transaction, userId, sessionId)
    }

    fun clearTransaction(transaction: String) {
        registry.clearTransaction(transaction)
    }

    fun resetSession() {
        registry.resetSession()
    }

    fun markSucceeded(transaction: String?, succeeded: Boolean) {
        if (registry.markSucceeded(transaction, succeeded)) {
            resumePending()
        }
    }

    fun resumePending() {
        scope.launch {
            try {
                SessionManager.instance.awaitBadgeEntitlements()
                val session = AccountSession(SessionManager.currentAccount())
                // The user id is passed only if the captured session still matches the current
                // account. Otherwise null is passed, which still removes a finished entry but
                // returns nothing.
                val pending = registry.consumePending(
                    userId = session.account.userId.takeIf { session.matches(SessionManager.currentAccount()) },
                ) ?: return@launch
                // These checks repeat after consuming because account or session may change in
                // between. The entry is already removed by then, so the result is discarded.
                if (!session.matches(SessionManager.currentAccount()) ||
                    !registry.isSession(pending.sessionId)
                ) {
                    return@launch
                }
                // For example "mailbox_mini_program_4_x" reports 4, and any other prefix reports
                // nothing.
                val value = when {
                    pending.transaction.startsWith("mailbox_mini_program_3_") -> 3
                    pending.transaction.startsWith("mailbox_mini_program_4_") -> 4
                    else -> return@launch
                }
                ShareHelper.getInstance().reportShare(value)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Logger.d("MailboxShare", "Unable to restore mini program result", error)
            }
        }
    }

    fun getSessionId(): String = registry.getSessionId()

    private class SharedKeyValueStorage : MailboxMiniProgramShareRegistry.RegistryStorage {
        override fun read(): String? = KvStore.instance.getStringOrNull(KEY_PENDING_SHARE)
        override fun write(value: String) {
            KvStore.instance.putString(KEY_PENDING_SHARE, value)
        }
    }
}

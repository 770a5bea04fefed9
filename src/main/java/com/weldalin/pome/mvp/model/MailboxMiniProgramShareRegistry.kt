/*
 * Keeps at most one share transaction for the current session and writes the whole state as JSON
 * through RegistryStorage after every change. beginTransaction records an entry only under the
 * current session id. markSucceeded attaches a result once. consumePending then removes the entry
 * and returns it if it succeeded for the given user. Reads of the entry in those two calls go
 * through validPending, which drops broken, foreign-session or expired entries.
 */
package com.weldalin.pome.mvp.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.UUID

internal class MailboxMiniProgramShareRegistry(
    private val storage: RegistryStorage,
    private val now: () -> Long = System::currentTimeMillis,
) {

    private val gson = Gson()
    /**
     * The snapshot is read once at construction. Unparseable, empty or id-less stored data yields
     * a fresh random session with nothing pending.
     */
    private var snapshot = load()

    @Synchronized
    fun beginTransaction(
        transaction: String,
        userId: String,
        expectedSession: String,
    ): Boolean {
        // A new transaction replaces any pending one, but only for a caller holding the current
        // session id. Otherwise nothing is stored.
        if (transaction.isBlank() || userId.isBlank() || expectedSession != snapshot.sessionId) {
            return false
        }
        snapshot = snapshot.copy(
            pending = Pending(
                transaction = transaction,
                userId = userId,
                sessionId = expectedSession,
                createdAt = now(),
            ),
        )
        save()
        return true
    }

    @Synchronized
    fun clearTransaction(transaction: String) {
        // Only a matching transaction is cleared, so clearing an older transaction leaves a newer
        // pending one in place.
        if (snapshot.pending?.transaction == transaction) {
            clearPending()
        }
    }

    fun clearPending() {
        snapshot = snapshot.copy(pending = null)
        save()
    }

    @Synchronized
    fun resetSession() {
        // Rotating the id also drops the pending entry, and callers still holding the old id fail
        // the session check in beginTransaction.
        snapshot = Snapshot(UUID.randomUUID().toString(), null)
        save()
    }

    @Synchronized
    fun markSucceeded(transaction: String?, succeeded: Boolean): Boolean {
        val pending = validPending() ?: return false
        // A result is accepted only once. A repeat call, or one for another transaction, returns
        // false without writing.
        if (pending.transaction != transaction || pending.succeeded != null) return false
        snapshot = snapshot.copy(pending = pending.copy(succeeded = succeeded))
        save()
        return true
    }

    @Synchronized
    fun consumePending(userId: String?): Pending? {
        val pending = validPending() ?: return null
        // An entry still waiting for its result stays stored.
        if (pending.succeeded == null) return null
        clearPending()
        // The entry is cleared even when it failed or the user differs, so each result is consumed
        // at most once. A null userId never matches, because validPending rejects a blank stored
        // userId.
        return pending.takeIf {
            it.succeeded == true && it.userId == userId
        }
    }

    @Synchronized
    fun isSession(sessionId: String): Boolean {
        return sessionId == snapshot.sessionId
    }

    @Synchronized
    fun getSessionId(): String {
        return snapshot.sessionId
    }

    private fun load(): Snapshot {
        return try {
            gson.fromJson(storage.read(), Snapshot::class.java)
                ?.takeIf { !it.sessionId.isNullOrBlank() }
                ?: Snapshot(UUID.randomUUID().toString(), null)
        } catch (e: Exception) {
            Snapshot(UUID.randomUUID().toString(), null)
        }
    }

    private fun validPending(): Pending? {
        val pending = snapshot.pending ?: return null
        // Fields may be null when read back by Gson.
        if (pending.transaction.isNullOrBlank()
            || pending.userId.isNullOrBlank()
            || pending.sessionId != snapshot.sessionId
        ) {
            clearPending()
            return null
        }
        val age = now() - pending.createdAt
        // With the 1_800_000 ms limit, an entry created at 1_000 is valid through 1_801_000 and
        // dropped at 1_801_001. A negative age, from a clock set back, is also dropped.
        if (age !in 0..PENDING_TTL_MILLIS) {
            clearPending()
            return null
        }
        return pending
    }

    private fun save() {
        storage.write(gson.toJson(snapshot))
    }

    data class Snapshot(
        @SerializedName("sessionId")
        val sessionId: String,
        @SerializedName("pending")
        val pending: Pending?,
    )

    data class Pending(
        @SerializedName("transaction")
        val transaction: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("sessionId")
        val sessionId: String,
        @SerializedName("createdAt")
        val createdAt: Long,
        @SerializedName("succeeded")
        val succeeded: Boolean? = null,
    )

    interface RegistryStorage {
        fun read(): String?
        fun write(value: String)
    }

    companion object {
        private const val PENDING_TTL_MILLIS = 1_800_000L
    }
}

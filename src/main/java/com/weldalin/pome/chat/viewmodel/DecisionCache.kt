/*
 * Caches each user's latest Allow or Denied decision until a time-to-live passes on the caller's
 * clock, with a separate time-to-live for each of the two kinds. Both methods lock the instance,
 * and a stale entry is removed only when find reaches it.
 */
package com.weldalin.pome.chat.viewmodel

import java.util.LinkedHashMap

class DecisionCache(
    private val allowTtlMs: Long,
    private val denyTtlMs: Long,
) {
    private val entries = LinkedHashMap<String, CacheEntry>()

    @Synchronized
    fun find(userId: String, nowMs: Long): Decision? {
        val entry = entries[userId] ?: return null
        if (nowMs >= entry.expiresAtMs) {
            entries.remove(userId)
            return null
        }
        return entry.decision
    }

    @Synchronized
    fun put(userId: String, decision: Decision, nowMs: Long) {
        val expiresAtMs = when (decision) {
            Decision.Allow -> nowMs + allowTtlMs
            is Decision.Denied -> nowMs + denyTtlMs
            // Ignored is not stored and leaves any earlier entry for the user in place.
            Decision.Ignored -> return
        }
        entries[userId] = CacheEntry(decision, expiresAtMs)
    }

    private data class CacheEntry(
        val decision: Decision,
        val expiresAtMs: Long,
    )
}

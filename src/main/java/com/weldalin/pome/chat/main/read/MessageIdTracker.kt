/*
 * Tracks message ids in two timestamped maps, one for ids waiting to be confirmed and one for ids
 * already confirmed. New ids enter as pending through addPending, oldestPendingIds picks the next
 * batch, and confirm moves matching pending ids into the confirmed map. Every method except
 * snapshot first prunes expired entries, so no result includes an id past its time limit.
 */
package com.weldalin.pome.chat.main.read

internal class MessageIdTracker(
    confirmedIds: Map<String, Long> = emptyMap(),
    pendingIds: Map<String, Long> = emptyMap(),
) {

    private val confirmedIds = confirmedIds.toMutableMap()
    private val pendingIds = pendingIds.toMutableMap()

    fun confirm(requested: Collection<String>, returned: Collection<String>, now: Long): Set<String> {
        removeExpired(now)
        // An id counts if it appears in either list and is still pending: with pending {a, c, d},
        // requested [a, b] and returned [b, c], the result is {a, c}.
        val confirmed = (requested + returned).filterTo(mutableSetOf()) { it in pendingIds }
        confirmed.forEach { id ->
            pendingIds.remove(id)
            confirmedIds[id] = now
        }
        return confirmed
    }

    fun allIds(now: Long): Set<String> {
        removeExpired(now)
        return confirmedIds.keys + pendingIds.keys
    }

    fun oldestPendingIds(now: Long): List<String> {
        removeExpired(now)
        return pendingIds.entries
            .sortedBy { it.value }
            .take(MAX_MESSAGES_PER_REQUEST)
            .map { it.key }
    }

    fun addPending(ids: Collection<String>, now: Long): Set<String> {
        removeExpired(now)
        val added = linkedSetOf<String>()
        ids.forEach { id ->
            if (id.isNotBlank() && id.toByteArray(Charsets.UTF_8).size <= MAX_ORIGIN_ID_UTF8_BYTES &&
                id !in confirmedIds &&
                id !in pendingIds
            ) {
                pendingIds[id] = now
                added += id
            }
        }
        return added
    }

    fun removeExpired(now: Long): Boolean {
        val before = confirmedIds.size + pendingIds.size
        // Confirmed ids last a week and pending ones ten minutes: with now = 1,000,000, a pending
        // stamp of 300,000 is 700,000 ms old and is dropped. A stamp later than now also counts as
        // expired.
        confirmedIds.entries.removeAll { (_, value) -> isOlderThanWeek(now, value) }
        pendingIds.entries.removeAll { (_, value) -> isOlderThanTenMinutes(now, value) }
        return before != confirmedIds.size + pendingIds.size
    }

    fun snapshot(): ChatReadSnapshot = ChatReadSnapshot(confirmedIds.toMap(), pendingIds.toMap())

    private fun isOlderThanWeek(now: Long, timestamp: Long): Boolean {
        return now - timestamp >= MESSAGE_ID_TTL_MILLIS || now < timestamp
    }

    private fun isOlderThanTenMinutes(now: Long, timestamp: Long): Boolean {
        return now - timestamp >= PENDING_ID_TTL_MILLIS || now < timestamp
    }

    companion object {
        private const val MESSAGE_ID_TTL_MILLIS = 604_800_000L
        private const val PENDING_ID_TTL_MILLIS = 600_000L
        private const val MAX_MESSAGES_PER_REQUEST = 100
        private const val MAX_ORIGIN_ID_UTF8_BYTES = 256
    }
}

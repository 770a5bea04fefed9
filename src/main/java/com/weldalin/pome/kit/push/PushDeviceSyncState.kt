/*
 * Holds the active push binding and a queue of pending revocations, and gives immutable
 * transitions over them. plan switches to a new target, raiseRevocation re-numbers one revocation,
 * and confirmed acknowledges a binding. Revisions come from the caller's reserve function, whose
 * argument acts as a floor.
 */
package com.weldalin.pome.kit.push

import androidx.annotation.Keep

@Keep
data class PushDeviceSyncState(
    val active: PushDeviceBinding? = null,
    val pending: List<PushDeviceRevocation> = emptyList(),
) {
    fun plan(target: PushDeviceBinding?, reserve: (Long) -> Long): PushDeviceSyncState {
        if (active == null && target == null) return this
        // A matching target keeps the current revision and acknowledgement unchanged.
        if (active != null && active.sameTarget(target)) return this

        var queue = pending
        // The old active binding becomes the head of the queue and replaces any pending entry for
        // the same device and endpoint. Its revision is reserved before the new target's.
        active?.let {
            queue = listOf(
                PushDeviceRevocation(
                    deviceId = it.deviceId,
                    deviceKey = it.deviceKey,
                    endpoint = it.endpoint,
                    revision = reserve(0L)
                )
            ) + pending.filterNot { item -> item.deviceId == it.deviceId && item.endpoint == it.endpoint }
        }

        // A null target leaves no active binding; otherwise the new binding starts unacknowledged.
        return copy(
            active = target?.copy(revision = reserve(0L), acknowledged = false),
            pending = queue
        )
    }

    fun raiseRevocation(target: PushDeviceRevocation, floor: Long, reserve: (Long) -> Long): PushDeviceSyncState {
        val shouldReplaceActive = active != null && active.deviceId == target.deviceId && active.endpoint == target.endpoint
        // When the revocation matches the active binding, the active revision is used as a floor
        // alongside the caller's floor.
        val revision = reserve(maxOf(floor, if (shouldReplaceActive) active!!.revision else 0L))
        val raised = target.copy(revision = revision)
        val nextActive = if (shouldReplaceActive) {
            // The active binding gets a revision reserved with the revocation's revision as its
            // floor.
            active!!.copy(revision = reserve(revision), acknowledged = false)
        } else {
            active
        }
        // Only entries equal in every field, revision included, are removed before the raised one
        // is put first.
        val nextPending = (listOf(raised) + pending.filterNot { it == target })
        return copy(active = nextActive, pending = nextPending)
    }

    fun confirmed(target: PushDeviceBinding): PushDeviceSyncState {
        return copy(
            active = target.copy(acknowledged = true),
            pending = pending.filterNot {
                // A confirmation at revision 5 drops a pending revocation for the same device and
                // endpoint at revision 4, but keeps one at 6.
                it.deviceId == target.deviceId && it.endpoint == target.endpoint && it.revision < target.revision
            }
        )
    }
}

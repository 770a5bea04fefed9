/*
 * Describes one device's push target (ids, endpoint, tokens and provider ids), plus a revision and
 * an acknowledgement flag.
 */
package com.weldalin.pome.kit.push

import androidx.annotation.Keep

@Keep
data class PushDeviceBinding(
    val deviceId: String,
    val deviceKey: String,
    val revision: Long,
    val userCode: String,
    val token: String,
    val endpoint: String,
    val mobRid: String,
    val manufacturer: String,
    val vendorToken: String,
    val acknowledged: Boolean = false,
) {
    /**
     * Revision and acknowledged are left out, so the same fields with revision 3 and 7 still
     * match. A null other never matches.
     */
    fun sameTarget(other: PushDeviceBinding?): Boolean {
        return other != null && copy(revision = 0L, acknowledged = false) == other.copy(revision = 0L, acknowledged = false)
    }
}

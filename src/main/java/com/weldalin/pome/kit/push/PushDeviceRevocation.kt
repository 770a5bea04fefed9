/*
 * Names a device endpoint to revoke, with a revision ordering the request.
 */
package com.weldalin.pome.kit.push

import androidx.annotation.Keep

@Keep
data class PushDeviceRevocation(
    val deviceId: String,
    val deviceKey: String,
    val endpoint: String,
    val revision: Long,
)

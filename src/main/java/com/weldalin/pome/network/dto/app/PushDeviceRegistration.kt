/*
 * Gson-parsed push device registration status: a revision number plus registered and revoked
 * flags, defaulting to 0 and false.
 */
package com.weldalin.pome.network.dto.app

import com.google.gson.annotations.SerializedName

data class PushDeviceRegistration(
    @SerializedName("revision")
    val revision: Long = 0L,
    @SerializedName("registered")
    val registered: Boolean = false,
    @SerializedName("revoked")
    val revoked: Boolean = false
)

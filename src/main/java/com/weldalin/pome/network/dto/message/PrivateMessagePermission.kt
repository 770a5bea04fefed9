/*
 * Server answer on whether a private message may be sent, with optional text explaining why.
 */
package com.weldalin.pome.network.dto.message

import com.google.gson.annotations.SerializedName

data class PrivateMessagePermission(

    @SerializedName("can_send")
    val canSend: Boolean,

    val reason: String? = null,
    val message: String? = null
)

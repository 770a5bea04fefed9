/*
 * Gson-parsed AI chat access state: two flags, a mode, a reason and fallback_message, each
 * defaulting to false or empty.
 */
package com.weldalin.pome.network.dto.app

import com.google.gson.annotations.SerializedName

data class AiChatAccess(
    val allowed: Boolean = false,
    val enabled: Boolean = false,
    val mode: String = "",
    val reason: String = "",
    @SerializedName("fallback_message")
    val fallbackMessage: String = ""
)

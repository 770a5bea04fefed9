/*
 * Carries a new password and an optional current one, serialized as current_password.
 */
package com.weldalin.pome.data.dto

import com.google.gson.annotations.SerializedName

data class SetMinorsModePasswordRequest(
    @SerializedName("current_password") val currentPassword: String? = null,
    val password: String,
)

/*
 * Gson model of one badge benefit; absent key or name fields become empty strings.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeBenefitDto(
    @SerializedName("key") val key: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = null,
)

/*
 * Describes one recommended tag; Gson also accepts alternate JSON keys for the id and the name.
 */
package com.weldalin.pome.data.dto

import com.google.gson.annotations.SerializedName

data class RecommendedTagDto(
    @SerializedName(value = "id", alternate = ["Id"]) val id: String? = null,
    @SerializedName(value = "tagName", alternate = ["name", "tag"]) val tagName: String = "",
    val userCount: Int = 0,
    val dynamicCount: Int = 0,
    var follow: Boolean = false,
    val isShielding: Boolean = false,
) {
    /**
     * Returns tagName unchanged, with no formatting.
     */
    val displayName: String
        get() = tagName
}

/*
 * Paging data for sidebar lists; every field is nullable, so absent JSON keys stay null.
 */
package com.weldalin.pome.network.dto.message

import com.google.gson.annotations.SerializedName

data class SidebarPageMetadata(
    val after: String? = null,

    @SerializedName("has_next")
    val hasNext: Boolean? = null,

    @SerializedName("window_ready")
    val windowReady: Boolean? = null
)

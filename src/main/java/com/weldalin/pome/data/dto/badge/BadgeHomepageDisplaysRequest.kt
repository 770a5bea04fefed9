/*
 * Request body sending the list of badge ids for homepage display.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeHomepageDisplaysRequest(
    @SerializedName("badge_ids") val badgeIds: List<String>
)

/*
 * Creates a badge order by wrapping badgeId in a BadgePurchaseRequest and passing it to
 * createBadgeOrder, and returns the response unchanged.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgePurchaseOrderDto
import com.weldalin.pome.data.dto.badge.BadgePurchaseRequest
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.requestPurchaseOrder(
    badgeId: String,
): BaseResp<BadgePurchaseOrderDto> {
    // Only badgeId is set here, so any other request fields keep their constructor defaults.
    return this.createBadgeOrder(
        BadgePurchaseRequest(
            badgeId = badgeId
        )
    )
}

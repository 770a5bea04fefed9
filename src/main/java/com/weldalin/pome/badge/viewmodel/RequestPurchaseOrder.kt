package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.weldalin.pome.data.dto.badge.BadgePurchaseOrderDto
import com.weldalin.pome.data.dto.badge.BadgePurchaseRequest
import com.weldalin.pome.network.core.BaseResp

/**
 * Wraps the badge id in a purchase request; the returned order is what purchase status lookups are
 * keyed by.
 */
internal suspend fun BadgeApi.requestPurchaseOrder(
    badgeId: String,
): BaseResp<BadgePurchaseOrderDto> {
    return suspendCoroutineUninterceptedOrReturn { createBadgeOrder(
        BadgePurchaseRequest(
            badgeId = badgeId
        ), it
    ) }
}

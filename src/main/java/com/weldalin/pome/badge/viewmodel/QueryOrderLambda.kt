/*
 * Captures an order number so a caller can later fetch that order's purchase status with whichever
 * BadgeApi it passes in.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgePurchaseStatusDto
import com.weldalin.pome.network.core.BaseResp

internal class QueryOrderLambda(private val orderNo: String) {

    suspend operator fun invoke(api: BadgeApi): BaseResp<BadgePurchaseStatusDto> {
        return api.getBadgeOrderStatus(orderNo)
    }
}

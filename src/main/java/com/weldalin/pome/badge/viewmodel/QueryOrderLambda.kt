package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.weldalin.pome.data.dto.badge.BadgePurchaseStatusDto
import com.weldalin.pome.network.core.BaseResp

/**
 * Captures one order number so the same status query can be repeated against any BadgeApi.
 */
internal class QueryOrderLambda(private val orderNo: String) {

    suspend operator fun invoke(api: BadgeApi): BaseResp<BadgePurchaseStatusDto> {
        return suspendCoroutineUninterceptedOrReturn { api.getBadgeOrderStatus(orderNo, it) }
    }
}

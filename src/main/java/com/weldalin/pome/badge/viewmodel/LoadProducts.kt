package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.weldalin.pome.data.dto.badge.BadgeProductsDto
import com.weldalin.pome.network.core.BaseResp

/**
 * Cursor is forwarded as-is to page through badge definitions.
 */
internal suspend fun BadgeApi.loadProducts(cursor: String?): BaseResp<BadgeProductsDto> {
    return suspendCoroutineUninterceptedOrReturn { getBadgeProducts(cursor, 12, it) }
}

package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordsDto
import com.weldalin.pome.network.core.BaseResp

/**
 * Calls updateHomepageDisplays, with the cursor paging through purchase records.
 */
internal suspend fun BadgeApi.loadPurchaseRecords(
    cursor: String?,
): BaseResp<BadgePurchaseRecordsDto> {
    return suspendCoroutineUninterceptedOrReturn { getBadgePurchaseRecords(cursor, 20, it) }
}

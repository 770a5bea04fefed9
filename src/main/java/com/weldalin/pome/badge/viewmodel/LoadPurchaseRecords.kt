/*
 * Fetches purchase records from the given cursor, which may be null, and always adds a fixed
 * second argument of 20 instead of loadProducts' 12.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordsDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadPurchaseRecords(
    cursor: String?,
): BaseResp<BadgePurchaseRecordsDto> {
    return this.getBadgePurchaseRecords(cursor, 20)
}

/*
 * Loads badge detail for a purchase record by reading only its badgeId, the same getBadgeDetail
 * call that openDetail makes with a raw id.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import app.badge.OrderRecord
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadPurchaseRecordDetail(
    record: OrderRecord,
): BaseResp<BadgeDetailDto> = this.getBadgeDetail(record.badgeId)

/*
 * Looks up an order's purchase status using only the record's orderNo, and reads nothing else from
 * the OrderRecord before returning getBadgeOrderStatus's response.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import app.badge.OrderRecord
import com.weldalin.pome.data.dto.badge.BadgePurchaseStatusDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadPurchaseRecordStatus(
    record: OrderRecord,
): BaseResp<BadgePurchaseStatusDto> = this.getBadgeOrderStatus(record.orderNo)

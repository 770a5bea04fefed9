/*
 * Fetches a badge's detail directly by id, the same call that loadPurchaseRecordDetail makes with
 * a record's badgeId.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.openDetail(
    badgeId:String
): BaseResp<BadgeDetailDto> = this.getBadgeDetail(badgeId)

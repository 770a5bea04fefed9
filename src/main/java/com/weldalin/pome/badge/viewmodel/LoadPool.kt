/*
 * Fetches the badge pool for userId, which is passed through to getBadgePool even when null, and
 * returns its BaseResp unchanged.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgePoolResponseDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadPool(userId: String?): BaseResp<BadgePoolResponseDto> {
    return this.getBadgePool(userId)
}

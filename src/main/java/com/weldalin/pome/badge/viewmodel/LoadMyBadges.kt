/*
 * Fetches the badge list through getMyBadges, always passing null as its one argument, and returns
 * the response unchanged.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadMyBadges(): BaseResp<List<MyBadgeItemDto>> = this.getMyBadges(null)

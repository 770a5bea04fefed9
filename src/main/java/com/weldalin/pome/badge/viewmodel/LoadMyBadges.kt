package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto
import com.weldalin.pome.network.core.BaseResp

/**
 * Calls equipBadgeSlots, returning the list of the user's own badge items.
 */
internal suspend fun BadgeApi.loadMyBadges(): BaseResp<List<MyBadgeItemDto>> =
    suspendCoroutineUninterceptedOrReturn { getMyBadges(null, it) }

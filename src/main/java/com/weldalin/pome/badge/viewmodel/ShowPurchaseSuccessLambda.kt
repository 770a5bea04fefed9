/*
 * Captures a badge id; invoking with a BadgeApi returns that badge's detail response as is, and
 * any exception reaches the caller.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.network.core.BaseResp

internal class ShowPurchaseSuccessLambda(private val badgeId: String) {

    suspend operator fun invoke(api: BadgeApi): BaseResp<BadgeDetailDto> {
        return api.getBadgeDetail(badgeId)
    }
}

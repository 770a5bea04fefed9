package com.weldalin.pome.badge.viewmodel

import com.weldalin.pome.data.dto.badge.BadgeDetailDto

/** One-off events the view model sends to PomeBadgeActivity. */
sealed interface BadgeEffect {
    data object Close : BadgeEffect
    data object NavigateBack : BadgeEffect
    data object OpenPurchaseRecords : BadgeEffect
    data class LaunchAlipay(val orderString: String) : BadgeEffect
    data class OpenExternalUrl(val detail: BadgeDetailDto) : BadgeEffect
}

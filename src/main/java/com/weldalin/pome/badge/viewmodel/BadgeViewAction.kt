package com.weldalin.pome.badge.viewmodel

import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

/**
 * Every user intent on the badge screens; a when over this sealed interface must cover each case.
 */
sealed interface BadgeViewAction {
    data object Refresh : BadgeViewAction
    data object Back : BadgeViewAction
    /**
     * Only the badge id is passed; detail is loaded from it.
     */
    data class OpenDetail(val badgeId: String) : BadgeViewAction
    data object OpenWear : BadgeViewAction
    data object OpenGift : BadgeViewAction
    data class SelectFilter(val filter: BadgeFilter) : BadgeViewAction
    data object RefreshFeatured : BadgeViewAction
    data object OpenCollection : BadgeViewAction
    data object OpenAtlas : BadgeViewAction
    data object OpenRules : BadgeViewAction
    data object CloseRules : BadgeViewAction
    data object RefreshProducts : BadgeViewAction
    data object LoadMoreProducts : BadgeViewAction
    data object ShowPurchaseConfirm : BadgeViewAction
    data object HidePurchaseConfirm : BadgeViewAction
    data object ConfirmPurchase : BadgeViewAction
    data object OpenPurchaseRecord : BadgeViewAction
    data object RefreshPurchaseRecord : BadgeViewAction
    data object LoadMorePurchaseRecords : BadgeViewAction
    /**
     * Carries the whole record rather than an id, so the handler needs no lookup.
     */
    data class SelectPurchaseRecord(val record: BadgePurchaseRecordDto) : BadgeViewAction
    data object OpenSharePreview : BadgeViewAction
    data object GoHome : BadgeViewAction
    data object RetryPurchase : BadgeViewAction
    data object RefreshOrder : BadgeViewAction
    data object RefreshPurchasedBadge : BadgeViewAction
}

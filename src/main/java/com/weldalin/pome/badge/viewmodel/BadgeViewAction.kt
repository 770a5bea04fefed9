/*
 * Defines the closed set of user intents for the badge screens: browsing and filtering, detail
 * navigation, the purchase flow, purchase records and result handling. Because the interface is
 * sealed, a when over these actions can be exhaustive, so adding a variant makes every such
 * exhaustive when fail to compile until it handles the new case.
 */
package com.weldalin.pome.badge.viewmodel

import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

sealed interface BadgeViewAction {
    data object RefreshAction : BadgeViewAction
    data object BackAction : BadgeViewAction
    /**
     * Only four actions carry data: this badge id, and the filter, record and tab below. The rest
     * are data objects, each with a single shared instance.
     */
    data class OpenDetailAction(val badgeId: String) : BadgeViewAction
    data object OpenWearAction : BadgeViewAction
    data object OpenGiftAction : BadgeViewAction
    data class SelectFilterAction(val filter: BadgeFilter) : BadgeViewAction
    data object RefreshFeaturedAction : BadgeViewAction
    data object OpenCollectionAction : BadgeViewAction
    data object OpenAtlasAction : BadgeViewAction
    data object OpenRulesAction : BadgeViewAction
    data object CloseRulesAction : BadgeViewAction
    data object RefreshProductsAction : BadgeViewAction
    data object LoadMoreProductsAction : BadgeViewAction
    data object ShowPurchaseConfirmAction : BadgeViewAction
    data object HidePurchaseConfirmAction : BadgeViewAction
    data object ConfirmPurchaseAction : BadgeViewAction
    data object OpenPurchaseRecordAction : BadgeViewAction
    data object RefreshPurchaseRecordAction : BadgeViewAction
    data object LoadMorePurchaseRecordsAction : BadgeViewAction
    data class SelectPurchaseRecordAction(val record: BadgePurchaseRecordDto) : BadgeViewAction
    data object OpenSharePreviewAction : BadgeViewAction
    data object GoHomeAction : BadgeViewAction
    data object RetryPurchaseAction : BadgeViewAction
    data object RefreshOrderAction : BadgeViewAction
    data object RefreshPurchasedBadgeAction : BadgeViewAction
    data object CloseResultAction : BadgeViewAction
    data class TabAction(val tab: BadgeTab) : BadgeViewAction
}

/*
 * Holds one immutable snapshot of a badge screen's state: the page shown, the featured item, the
 * product list, the pool, owned badges, the detail, the purchase flow and purchase records, each
 * with its own loading and error fields. As a data class it compares by field values, and copy can
 * produce an updated snapshot.
 */
package com.weldalin.pome.badge.viewmodel

import app.badge.CurrentUserState
import app.badge.OrderRecord
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto
import com.weldalin.pome.data.dto.badge.BadgePoolResponseDto
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto

/**
 * Every property has a default, so BadgeIslandState() starts on BadgePage.HOME with filter ALL and
 * queryState IDLE. Lists start empty, data, cursors and errors start null, flags start false, and
 * orderNo starts empty. Products and purchase records each keep their own cursor plus separate
 * loading and appending flags.
 */
data class BadgeIslandState(
    val currentUser: CurrentUserState = CurrentUserState(),
    val page: BadgePage = BadgePage.HOME,
    val detailSource: BadgePage = BadgePage.HOME,
    val featured: BadgeHomeItemDto? = null,
    val products: List<BadgeHomeItemDto> = emptyList(),
    val pool: BadgePoolResponseDto? = null,
    val myBadges: List<MyBadgeItemDto> = emptyList(),
    val detail: BadgeDetailDto? = null,
    val filter: BadgeFilter = BadgeFilter.ALL,
    val featuredLoading: Boolean = false,
    val featuredError: String? = null,
    val productsLoading: Boolean = false,
    val productsAppending: Boolean = false,
    val productsCursor: String? = null,
    val productsError: String? = null,
    val recordSource: BadgePage = BadgePage.COLLECTION,
    val poolLoading: Boolean = false,
    val detailLoading: Boolean = false,
    val purchaseLoading: Boolean = false,
    val queryState: PurchaseQueryState = PurchaseQueryState.IDLE,
    val orderSnapshot: OrderRecord? = null,
    val showPurchaseConfirm: Boolean = false,
    val showRules: Boolean = false,
    val orderNo: String = "",
    val purchaseRecords: List<BadgePurchaseRecordDto> = emptyList(),
    val recordsCursor: String? = null,
    val recordsLoading: Boolean = false,
    val recordsAppending: Boolean = false,
    val recordsError: String? = null,
    val purchaseRecord: OrderRecord? = null,
    val recordStatus: String? = null,
    val recordDetail: BadgeDetailDto? = null,
    val recordLoading: Boolean = false,
    val recordError: String? = null,
    val resultMessage: String? = null,
    val error: String? = null
)

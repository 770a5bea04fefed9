/*
 * Fetches badge products from the given cursor, which may be null, and always adds a fixed second
 * argument of 12 to getBadgeProducts.
 */
package com.weldalin.pome.badge.viewmodel

import app.api.BadgeApi
import com.weldalin.pome.data.dto.badge.BadgeProductsDto
import com.weldalin.pome.network.core.BaseResp

internal suspend fun BadgeApi.loadProducts(cursor: String?): BaseResp<BadgeProductsDto> {
    return this.getBadgeProducts(cursor, 12)
}

/*
 * Builds home product cards from home DTOs, returning null when there is no badge. It also decides
 * whether a full-width card fits in a grid gap. That check projects a bottom edge from the visible
 * card layouts and compares it with the available bottom.
 */
package com.weldalin.pome.badge.ui

import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

/** 将首页 DTO 转为出品卡片数据。 */
fun BadgeHomeItemDto.toHomeProduct(): HomeProductContent? {
    val badgeInfo = badge ?: return null
    val saleInfo = sale
    // Sold out always suppresses the highlight. Otherwise an item is highlighted when it is
    // obtained or on_sale.
    val soldOut = saleInfo?.status == "sold_out"
    return HomeProductContent(
        badgeId = badgeInfo.badgeId,
        name = badgeInfo.name,
        imageUrl = resolveIconUrl(badgeInfo),
        fallbackUrl = resolveOriginIconUrl(badgeInfo),
        priceCent = saleInfo?.priceCent,
        status = productStatusLabel(this),
        highlighted = !soldOut && (isObtained || saleInfo?.status == "on_sale")
    )
}

/** 判断当前位置是否能放下一张宽商品卡。 */
fun hasSpaceForCard(
    columns: Int,
    cardSpan: Int,
    fullSpan: Int,
    visibleCards: List<HomeProductGridItemLayout>,
    top: Int,
    bottom: Int,
    force: Boolean
): Boolean {
    val freeBottom = bottom.toLong() - top
    if (freeBottom <= 0 || cardSpan != fullSpan) return false
    if (force) return true
    val anchors = visibleCards
        .filter { it.height in 0 until columns && it.productIndex > 0 }
        .filter { it.offset < bottom && it.offset.toLong() + it.productIndex > top }
        .groupBy { it.height / 2 }
    val anchorHeight = anchors.keys.firstOrNull() ?: return false
    val imageHeight = anchors.values.sumOf { it.maxOf(HomeProductGridItemLayout::productIndex).toLong() } /
        anchors.size
    val anchorBottom = anchors.getValue(anchorHeight).maxOf { it.offset.toLong() + it.productIndex }
    // The first group in list order is the anchor. Its lowest edge is extended by ((columns-1)/2 -
    // anchorHeight) times the averaged group maxima. For example, columns 5, anchorHeight 0,
    // average 100 and anchorBottom 300 give 500.
    val projectedBottom = anchorBottom + ((columns - 1) / 2 - anchorHeight) * imageHeight
    return projectedBottom <= bottom
}

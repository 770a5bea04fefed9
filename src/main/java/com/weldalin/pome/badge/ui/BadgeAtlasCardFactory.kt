/*
 * Maps a badge pool entry to an atlas card, or returns null when it has no badge. An expired badge
 * is dimmed, is never counted as obtained and loses its sale info. Sale info is kept only for
 * badges that are neither obtained nor expired.
 */
package com.weldalin.pome.badge.ui

import com.weldalin.pome.data.dto.badge.BadgePoolItemDto

/** 将图鉴 DTO 转为卡片展示模型，处理预览、已获得、过期和售罄状态。 */
fun BadgePoolItemDto.toAtlasCard(preview: Boolean = false): BadgeAtlasCardContent? {
    val badgeInfo = badge ?: return null
    val expired = userBadgeStatus == "expired"
    val obtained = isObtained && !expired
    val saleInfo = sale.takeIf { !isObtained && !expired }
    return BadgeAtlasCardContent(
        badgeId = badgeInfo.badgeId,
        name = badgeInfo.name,
        imageUrl = if (preview) resolveIconUrl(badgeInfo) else resolveOriginIconUrl(badgeInfo),
        fallbackUrl = if (preview) resolveOriginIconUrl(badgeInfo) else badgeInfo.iconUrl,
        preview = preview,
        dimmed = expired,
        priceCent = saleInfo?.priceCent,
        status = when {
            // A surviving sale label wins over the other labels. An expired badge reads 已过期 even
            // when isObtained is set.
            saleInfo != null -> statusLabelShort(saleInfo.status)
            expired -> "已过期"
            obtained -> "已获得"
            else -> "未获得"
        },
        highlighted = saleInfo?.status != "sold_out" && (saleInfo != null || obtained),
        obtained = obtained
    )
}

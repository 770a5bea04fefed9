/*
 * Lays out a card's formatted price next to its status pill inside a flow row.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 价格与状态标签行
 */
class BadgeTagRow(private val card: BadgeAtlasCardContent) {
    @Composable
    fun FlowRowScope.renderTags() {
        Text(
            text = formatPriceYuan(card.priceCent),
            color = primaryColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // The pill gets the primary style only when the card is highlighted.
        StatusPill(
            label = card.status,
            isPrimary = card.highlighted,
        )
    }
}

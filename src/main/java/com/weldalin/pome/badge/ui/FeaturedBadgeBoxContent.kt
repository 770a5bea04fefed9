/*
 * Lays out a featured badge card's footer, showing the sale price next to or above a pill button
 * that sends the given action. The choice between a row and a column depends on the width allowed
 * by the enclosing BoxWithConstraints and on the user's font scale.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

@Composable
internal fun renderFeaturedBadgeContent(
    scope: BoxWithConstraintsScope,
    dto: BadgeHomeItemDto,
    onAction: (BadgeViewAction) -> Unit,
    action: BadgeViewAction,
) {
    // The label depends only on whether the badge is already obtained. Every click sends the same
    // action either way.
    val actionText = if (dto.isObtained) "吧唧详情" else "查看详情"
    val sale = dto.sale
    // maxWidth comes from the caller's BoxWithConstraintsScope, so this reacts to the card's
    // constraints, not to the screen width.
    val isWideEnough = scope.maxWidth >= 280.dp
    val fontScale = LocalDensity.current.fontScale

    // Price and button share a row only when the card is wide enough and the font is not scaled up
    if (isWideEnough && fontScale <= 1.3f) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the price whatever width the fixed 124 dp button and the 12 dp gap
            // leave. At the 280 dp threshold that is 144 dp.
            BadgePrice(priceCent = sale?.priceCent, modifier = Modifier.weight(1f), fontSize = 32.sp)
            PrimaryPillButton(text = actionText, onClick = { onAction(action) }, modifier = Modifier.width(124.dp))
        }
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
            BadgePrice(priceCent = sale?.priceCent, fontSize = 32.sp)
            PrimaryPillButton(text = actionText, onClick = { onAction(action) }, modifier = Modifier.fillMaxWidth())
        }
    }
}

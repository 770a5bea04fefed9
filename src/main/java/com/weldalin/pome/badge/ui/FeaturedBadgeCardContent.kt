/*
 * Lays out a featured badge card's image and outline button, stacked or side by side depending on
 * the available width and the font scale. Clicking the button in either layout sends the same
 * open-detail action with the badge id.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

@Composable
fun BoxWithConstraintsScope.FeaturedBadgeCardContent(
    dto: BadgeDefinitionDto,
    homeItem: BadgeHomeItemDto,
    onAction: (BadgeViewAction) -> Unit,
) {
    // Either a width under 280dp or a font scale above 1.3 picks the stacked layout; for example,
    // 300dp wide at scale 1.5 still stacks.
    val compact = maxWidth < 280.dp || LocalDensity.current.fontScale > 1.3f
    if (compact) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
            // In the stacked layout the image spans the full width at a fixed 140dp height.
            BadgeImage(
                imageUrl = dto.resolveOriginIconUrl(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp),
            )
            BadgeOutlineButton(homeItem, onClick = { onAction(BadgeViewAction.OpenDetailAction(dto.badgeId)) })
        }
    } else {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            BadgeImage(
                imageUrl = dto.resolveOriginIconUrl(),
                modifier = Modifier.size(128.dp),
            )
            // Weight 1 gives this column the width left over after the 128dp image and the 16dp
            // gap.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                BadgeOutlineButton(homeItem, onClick = { onAction(BadgeViewAction.OpenDetailAction(dto.badgeId)) })
            }
        }
    }
}

/*
 * Renders the featured badge grid cell as a divider, then the home header, then a loading
 * placeholder or the badge detail, and a refresh link whenever the state carries a featured error.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

class BadgeItemCell(
    private val onAction: (BadgeViewAction) -> Unit,
    private val state: BadgeIslandState,
    private val dto: BadgeHomeItemDto?
) {
    @Composable
    fun renderBadgeItem(scope: LazyGridItemScope) {
        BadgeSectionDivider()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BadgeHomeHeader(onAction)
            // The placeholder shows only while no dto has arrived, so a dto already held keeps its
            // detail on screen during a reload.
            if (state.featuredLoading && dto == null) {
                LoadingBlock(64)
            } else if (dto?.badge != null) {
                BadgeItemDetail(dto, onAction)
            }
            // This check is separate from the branch above, so the refresh link can appear beneath
            // an already shown detail.
            if (state.featuredError != null) {
                BadgeRefreshLink(
                    onClick = { onAction(BadgeViewAction.RefreshFeaturedAction) }
                )
            }
        }
    }
}

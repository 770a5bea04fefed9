/*
 * Renders the badge overview section of the grid: a divider, a title whose action sends
 * OpenAtlasAction, then a horizontal list, a loading block or a text message, chosen from the
 * items and the island state.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

class BadgeSectionItem(
    private val items: List<BadgeHomeItemDto>,
    private val onAction: (BadgeViewAction) -> Unit,
    private val spacing: Float,
    private val listState: LazyListState,
    private val state: BadgeIslandState
) {
    @Composable
    fun renderSection(scope: LazyGridItemScope) {
        BadgeSectionDivider(items.isNotEmpty())
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionTitle(
                "吧唧一览",
                "查看全部",
                false,
                { onAction(BadgeViewAction.OpenAtlasAction) }
            )
            // Items are checked before the loading flag, so items already held stay visible while
            // the pool reloads, and the loading block shows only for an empty list.
            if (items.isNotEmpty()) {
                BadgeHorizontalList(items, onAction, spacing, listState)
            } else if (state.poolLoading) {
                LoadingBlock(150)
            } else {
                // With no items and no load running, the state's error text is shown, or the
                // empty-list label when the error is null.
                Text(state.error ?: "暂无吧唧", modifier = Modifier.padding(20.dp), color = mutedGray)
            }
        }
    }
}

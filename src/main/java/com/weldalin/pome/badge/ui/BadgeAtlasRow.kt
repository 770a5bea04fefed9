/*
 * Shows a horizontally scrolling row of filter pills, one per BadgeFilter entry in declaration
 * order. The pill matching the state's current filter is marked selected, and tapping any pill
 * sends a SelectFilterAction to the callback.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeFilter
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

@Composable
internal fun LazyGridItemScope.BadgeAtlasRow(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit,
) {
    LazyRow(
        modifier = Modifier.padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Iterates all enum entries, so adding a BadgeFilter value adds a pill with no change
        // here.
        items(BadgeFilter.entries) { filter ->
            FilterPill(filter.label, state.filter == filter) {
                onAction(BadgeViewAction.SelectFilterAction(filter))
            }
        }
    }
}

/*
 * Draws one atlas grid cell as a BadgeAtlasCard for the list entry at the given index.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgePoolItemDto

internal class BadgeAtlasGridItem(
    private val items: List<Any?>,
    private val onAction: (BadgeViewAction) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.BadgeAtlasGridItem(index: Int) {
        // Precondition: index is in range and the entry is a non-null BadgePoolItemDto, else the
        // cast throws.
        val item = items[index] as BadgePoolItemDto
        BadgeAtlasCard(item = item, onAction = onAction)
    }
}

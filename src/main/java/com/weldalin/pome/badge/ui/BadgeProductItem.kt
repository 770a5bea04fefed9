/*
 * Presents the badge product cell as a grid item renderer, passing on the shared island state and
 * the callback that user actions go through.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

class BadgeProductItem(
    private val state: BadgeIslandState,
    private val onAction: (BadgeViewAction) -> Unit
) {
    @Composable
    fun renderCell(scope: LazyGridItemScope) {
        BadgeProductCell(state, onAction)
    }
}

/*
 * Grid item whose rendering is handed entirely to renderCollectionProgress, called with the
 * BadgeIslandState given at construction.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldalin.pome.badge.viewmodel.BadgeIslandState

internal class BadgeAtlasItemContent(
    private val state: BadgeIslandState
) {
    @Composable
    fun renderItem(scope: LazyGridItemScope) {
        renderCollectionProgress(state)
    }
}

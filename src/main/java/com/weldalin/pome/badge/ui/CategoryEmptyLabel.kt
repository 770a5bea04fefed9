/*
 * Shows one centered, muted-gray line of text across the grid width.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState

internal class CategoryEmptyLabel(
    private val state: BadgeIslandState
) {
    @Composable
    fun renderLabel(scope: LazyGridItemScope) {
        Text(
            text = state.error ?: "这个分类还没有吧唧",
            modifier = Modifier.fillMaxWidth().padding(vertical = 64.dp),
            color = BadgeTheme.mutedGray,
            textAlign = TextAlign.Center
        )
    }
}

/*
 * Renders a centered column with a bold fixed heading and a text button under it, padded 64.dp
 * vertically across the full width. Clicking the button reports BadgeViewAction.OpenAtlasAction
 * through the onAction callback. BadgeActionButton sends this same action, so both buttons reach
 * the same handler.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

internal class EmptyCollectionState(
    private val onAction: (BadgeViewAction) -> Unit
) {
    @Composable
    fun renderEmptyState(scope: LazyGridItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 64.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("还没有收藏吧唧", fontWeight = FontWeight.Bold)
            TextButton(
                onClick = { dispatchEmptyAction(onAction) },
                content = ButtonStyles.emptyButtonContent()
            )
        }
    }

    private companion object {

        /**
         * Holds no state: each click makes a new callback call with the fixed OpenAtlasAction
         * value.
         */
        private fun dispatchEmptyAction(onAction: (BadgeViewAction) -> Unit) {
            onAction(BadgeViewAction.OpenAtlasAction)
        }
    }
}

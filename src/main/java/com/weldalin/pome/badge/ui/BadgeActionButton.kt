/*
 * Renders a full-width, centered text button that, when clicked, reports
 * BadgeViewAction.OpenAtlasAction through the onAction callback given at construction. The
 * button's content comes from ButtonStyles.atlasButtonContent(). The click goes through a
 * companion helper, and the callback is the only way the button affects anything.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

internal class BadgeActionButton(
    private val onAction: (BadgeViewAction) -> Unit
) {
    @Composable
    fun renderActionButton(scope: LazyGridItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            TextButton(
                onClick = { dispatchAction(onAction) },
                content = ButtonStyles.atlasButtonContent()
            )
        }
    }

    private companion object {

        /**
         * Always sends the same action, OpenAtlasAction; the click adds no data of its own.
         */
        private fun dispatchAction(onAction: (BadgeViewAction) -> Unit) {
            onAction(BadgeViewAction.OpenAtlasAction)
        }
    }
}

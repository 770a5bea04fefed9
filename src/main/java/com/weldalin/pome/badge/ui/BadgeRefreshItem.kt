/*
 * Renders the store section title as a grid item; its action label sends RefreshProductsAction
 * through the supplied callback.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

class BadgeRefreshItem(
    private val onAction: (BadgeViewAction) -> Unit
) {
    @Composable
    fun renderRefreshButton(scope: LazyGridItemScope) {
        SectionTitle(
            "吧唧商店",
            "刷新",
            false,
            { onAction(BadgeViewAction.RefreshProductsAction) }
        )
    }
}

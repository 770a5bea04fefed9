/*
 * Draws one owned-badge grid cell as a BadgeOwnedCard for the indexed entry, flagging it as latest
 * when its badge id equals latestId.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto

internal class BadgeCollectionGridItem(
    private val items: List<Any?>,
    private val onAction: (BadgeViewAction) -> Unit,
    private val latestId: String?,
) {
    @Composable
    fun LazyGridItemScope.BadgeCollectionGridItem(index: Int) {
        val item = items[index] as MyBadgeItemDto
        // If badge is null, the safe call yields null, so isLatest is true only when latestId is
        // also null.
        BadgeOwnedCard(item = item, onAction = onAction, isLatest = item.badge?.badgeId == latestId)
    }
}

/*
 * Builds a lazy-grid extension that emits one product card per captured item, sending card actions
 * to the caller. Padding is worked out from the index for a two-column grid.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

fun badgeProductGridItem(
    items: List<HomeProductContent>,
    onAction: (BadgeViewAction) -> Unit,
): LazyGridScope.(
    List<HomeProductContent>,
) -> Unit = { productCards ->
    items(
        items.size,
        contentType = badgeProductContentType(items),
    ) { index ->
        val item = items[index]
        // Even indexes are the left column (16dp outer edge, 5dp inner gap). With five cards,
        // lastIndex 4 gives row 4 / 2 = 2, so only index 4 gets the 8dp bottom gap.
        BadgeHomeProductCard(
            item = item,
            onAction = onAction,
            modifier = Modifier.padding(
                start = if (index % 2 == 0) 16.dp else 5.dp,
                end = if (index % 2 == 0) 5.dp else 16.dp,
                // the last row of the two-column grid gets a smaller bottom gap
                bottom = if (index / 2 == productCards.lastIndex / 2) 8.dp else 10.dp,
            ),
        )
    }
}

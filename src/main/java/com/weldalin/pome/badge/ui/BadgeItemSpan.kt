/*
 * Turns a span function that needs the item itself into the index-based span lambda a lazy grid
 * expects, resolving each index against the captured list.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

class BadgeItemSpan(
    private val span: (LazyGridItemSpanScope, Int, BadgeHomeItemDto) -> GridItemSpan,
    private val items: List<BadgeHomeItemDto>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}

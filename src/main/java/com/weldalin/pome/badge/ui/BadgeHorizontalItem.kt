/*
 * Renders one horizontal badge card for a lazy-list index, passing it the shared action callback
 * and a fixed card width.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

/**
 * 横向徽章列表单项
 */
class BadgeHorizontalItem(
    private val items: List<Any?>,
    private val onAction: (BadgeViewAction) -> Unit,
    private val cardWidth: Dp
) {

    /**
     * 渲染横向徽章卡片。
     */
    @Suppress("unchecked_cast")
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // Every entry must be a BadgeAtlasCardContent, because this cast throws on any other value
        // or on null.
        val item = items[index] as BadgeAtlasCardContent
        BadgeAtlasCard(
            card = item,
            onAction = onAction,
            modifier = Modifier.width(cardWidth),
        )
    }
}

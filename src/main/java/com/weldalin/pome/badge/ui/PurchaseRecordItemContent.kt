/*
 * Renders one list item whose view is picked by priority: a loading spinner, an error with retry,
 * an empty state linking to the atlas, a load-more button while a cursor exists, or an end-of-list
 * note. Each button only forwards a BadgeViewAction through onAction. The state passed in is only
 * read here and is not modified.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

/**
 * Holds a state snapshot and the action callback. renderItem needs a LazyItemScope, so it must be
 * called inside a lazy list item.
 */
class PurchaseRecordItemContent(
    private val state: BadgeIslandState,
    private val onAction: (BadgeViewAction) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem() {
        return Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branch order matters. An error hides every later case, and an empty list shows the
            // empty state even if a cursor is present.
            when {
                state.recordsLoading -> CircularProgressIndicator(
                    modifier = Modifier
                        .padding(24.dp)
                        .size(28.dp),
                    color = BadgeTheme.primaryColor
                )

                state.recordsError != null -> {
                    Text(
                        text = state.recordsError,
                        color = BadgeTheme.mutedGray,
                        modifier = Modifier.padding(vertical = 16.dp)
                    )
                    BadgePrimaryButton(
                        text = "重试",
                        onClick = { onRecordAction(onAction, state) }
                    )
                }

                state.purchaseRecords.isEmpty() -> {
                    EmptyPurchaseState(
                        message = "暂无购买记录",
                        hint = "购买后可在这里查看订单和结果"
                    )
                    BadgePrimaryButton(
                        text = "去图鉴看看",
                        onClick = { openBadgeAtlas(onAction) }
                    )
                }

                // Reached only when not loading, with no error and a non-empty list. A non-null
                // cursor means another page can be requested.
                state.recordsCursor != null -> TextButton(
                    onClick = {
                        retryLoad(onAction)
                    }
                ) {
                    Text("加载更多购买记录")
                }

                else -> Text(
                    text = "已显示全部购买记录",
                    color = BadgeTheme.mutedGray,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }

    }

    /**
     * When recordsAppending is set, retry asks for the next page. Otherwise it asks for a full
     * refresh of the records.
     */
    private fun onRecordAction(
        onAction: (BadgeViewAction) -> Unit,
        state: BadgeIslandState
    ) {
        onAction(
            if (state.recordsAppending) {
                BadgeViewAction.LoadMorePurchaseRecordsAction
            } else {
                BadgeViewAction.RefreshPurchaseRecordAction
            }
        )
    }

    private fun openBadgeAtlas(onAction: (BadgeViewAction) -> Unit) {
        onAction(BadgeViewAction.OpenAtlasAction)
    }

    /**
     * Always requests the next page. The error retry goes through onRecordAction instead.
     */
    private fun retryLoad(onAction: (BadgeViewAction) -> Unit) {
        onAction(BadgeViewAction.LoadMorePurchaseRecordsAction)
    }

}

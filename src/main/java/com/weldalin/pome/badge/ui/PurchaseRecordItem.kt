/*
 * Renders one row of a lazy list of purchase records. It looks up the record by index and gives
 * showPurchaseRecordRow a click handler that reports the record through onAction.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

private class PurchaseRecordItem(
    private val items: List<BadgePurchaseRecordDto>,
    private val onAction: (BadgeViewAction) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ){
        val record = items[index]
        // Keyed on onAction and record, so the same handler instance is reused across
        // recompositions until either one changes.
        val onClick =
            remember(onAction,record) {
                RecordClickAction(onAction, record)
            }
        showPurchaseRecordRow(
            record = record,
            onClick = onClick,
        )
    }
}

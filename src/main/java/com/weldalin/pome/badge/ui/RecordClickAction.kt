/*
 * A click handler that sends a SelectPurchaseRecordAction carrying its record to onAction each
 * time it is invoked.
 */
package com.weldalin.pome.badge.ui

import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

private class RecordClickAction(
    private val onAction: (BadgeViewAction) -> Unit,
    private val dto: BadgePurchaseRecordDto
) :  () -> Unit {
    override fun invoke(){
        onAction(BadgeViewAction.SelectPurchaseRecordAction(dto))
    }
}

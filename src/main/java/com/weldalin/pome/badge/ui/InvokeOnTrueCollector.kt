package com.weldalin.pome.badge.ui

import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import kotlinx.coroutines.flow.FlowCollector

class InvokeOnTrueCollector(
    private val onAction: (BadgeViewAction) -> Unit
) : FlowCollector<Boolean> {
    /**
     * The value is ignored and every emission sends LoadMoreProductsAction, so the upstream must
     * already be filtered to true.
     */
    override suspend fun emit(value: Boolean) = invokeOnTrue(value)

    // Fed from a flow already filtered to true values, so every emission triggers the action.
    suspend fun invokeOnTrue(value: Boolean) {
        onAction(BadgeViewAction.LoadMoreProductsAction)
    }
}

/*
 * Shows one badge-island page at a time, on a full-size surface in the warm background colour. The
 * page is chosen from the state's page field, and every page composable gets the same state and
 * action callback. The confirm and rules dialogs are added on top when their state flags are set.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgePage

@Composable
fun BadgeIslandScreen(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit
) {
    Surface(Modifier.fillMaxSize(), color = warmBackground) {
        when (state.page) {
            BadgePage.HOME -> BadgeHomeScreen(state, onAction)
            BadgePage.ATLAS -> BadgeAtlasScreen(state, onAction)
            BadgePage.COLLECTION -> BadgeCollectionScreen(state, onAction)
            BadgePage.PURCHASE_RECORD -> PurchaseRecordScreen(state, onAction)
            BadgePage.DETAIL -> BadgeDetailScreen(state, onAction)
            BadgePage.PROCESSING -> PurchaseProcessingScreen(state, onAction)
            BadgePage.SUCCESS -> PurchaseSuccessScreen(state, onAction)
            BadgePage.FAILED -> PurchaseFailedScreen(state, onAction)
        }
        // Each flag is checked on its own, so both dialogs can be composed together with whatever
        // page is current.
        if (state.showPurchaseConfirm) PurchaseConfirmDialog(state, onAction)
        if (state.showRules) RulesDialog(onAction)
    }
}

/*
 * Releases an optional pinned handle when a disposable effect ends; a null handle is skipped.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.layout.PinnableContainer

class PinnedHandleDisposable(
    private val handle: PinnableContainer.PinnedHandle?,
) : DisposableEffectResult {
    override fun dispose() {
        handle?.release()
    }
}

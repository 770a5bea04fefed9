/*
 * Flips the benefits section between expanded and collapsed. When collapsing while scrolled below
 * the section's top, it first scrolls back to that top.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun toggleBenefitsExpanded(
    scrollState: ScrollState,
    expanded: MutableState<Boolean>,
    benefitsTop: MutableIntState,
) {
    if (expanded.value && scrollState.value > benefitsTop.value) {
        scrollState.scrollTo(benefitsTop.value)
    }
    expanded.value = !expanded.value
}

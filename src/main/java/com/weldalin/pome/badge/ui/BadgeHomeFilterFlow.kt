/*
 * Wraps an upstream Boolean flow so that each collector gets only its true values, through
 * BadgeHomeFilterCollector.
 */
package com.weldalin.pome.badge.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BadgeHomeFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BadgeHomeFilterCollector(collector))
    }
}

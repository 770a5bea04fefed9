/*
 * Forwards only true values to the downstream collector and drops every false emission.
 */
package com.weldalin.pome.badge.ui

import kotlinx.coroutines.flow.FlowCollector

class BadgeHomeFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}

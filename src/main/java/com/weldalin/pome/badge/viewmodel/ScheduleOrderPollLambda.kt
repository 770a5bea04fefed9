/*
 * Waits delayMillis, then calls setPolling(false) on the view model; cancelling the coroutine
 * during the delay skips that call.
 */
package com.weldalin.pome.badge.viewmodel

import kotlinx.coroutines.delay

internal class ScheduleOrderPollLambda(
    private val delayMillis: Long,
    private val viewModel: PomeBadgeViewModel,
) {

    suspend operator fun invoke() {
        delay(delayMillis)
        viewModel.setPolling(false)
    }
}

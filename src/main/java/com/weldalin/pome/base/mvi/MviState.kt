package com.weldalin.pome.base.mvi

/**
 * Marker for the immutable screen state a [BaseMVIViewModel] holds.
 */
interface MviState

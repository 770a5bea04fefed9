package com.weldalin.pome.base.mvi

/**
 * Marker for one-shot effects a [BaseMVIViewModel] sends to its screen.
 */
interface MviEffect

package com.weldalin.pome.base.mvi

/**
 * Effect type of the screens built on BaseSimpleActivity.
 */
abstract class AbstractMviEffect : MviEffect

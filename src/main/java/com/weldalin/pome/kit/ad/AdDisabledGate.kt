/*
 * Gives callers a fixed answer that ads are off, whether or not a Context is passed.
 */
package com.weldalin.pome.kit.ad

import android.content.Context

/**
 * 广告停放开关，两个判定目前恒为 false。
 */
object AdDisabledGate {

    fun isEnabled(): Boolean = false

    fun isEnabledIn(context: Context): Boolean = false
}

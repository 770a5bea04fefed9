/*
 * Calls capture on the first trigger and then only when forced, until reset clears the flag.
 */
package com.weldalin.pome.mvp.view.home

internal class CaptureOnce(
    private val capture: () -> Unit,
) {
    var captured = false

    fun trigger(force: Boolean) {
        if (!captured || force) {
            captured = true
            capture()
        }
    }

    fun reset() {
        captured = false
    }
}

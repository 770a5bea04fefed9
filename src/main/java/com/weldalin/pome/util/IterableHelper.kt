/*
 * Holds a helper that hands back the iterable it is given, the same instance, unchanged.
 */
package com.weldalin.pome.util

object IterableHelper {

    fun <T> passThrough(iterable: Iterable<T>): Iterable<T> {
        return iterable
    }
}

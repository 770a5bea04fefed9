/*
 * The suppressions let this file reach the standard library's internal FallbackThreadLocalRandom.
 * Subclasses supply a time source and may replace the random source or the suppressed-exception
 * call, which works through reflection and does nothing where Throwable has no addSuppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.platform

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

internal abstract class PlatformSupport {
    open fun createRandom(): Random = FallbackThreadLocalRandom()

    open fun addSuppressedSafe(cause: Throwable, exception: Throwable) {
        val addSuppressedMethod = SuppressedMethods.addSuppressedMethod
        addSuppressedMethod?.invoke(cause, exception)
    }

    abstract fun timeSource(): kotlin.time.TimeSource

    // Throwable methods looked up by reflection; null where not present
    object SuppressedMethods {
        /**
         * Looked up once, when this object is first used.
         */
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}

/*
 * Wraps a function as a LiveData Observer whose equality and hash come from the wrapped function.
 * As a result, two wrappers around the same function compare equal and hash alike.
 */
package com.weldalin.pome.chat.main.host

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数包装为 LiveData 观察者。
 */
class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}

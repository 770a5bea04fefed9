/*
 * Lets a lambda be added and later removed as an observer, because a new wrapper around the same
 * function equals the registered one.
 */
package com.weldalin.pome.mvp.view.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 把函数包装成 LiveData 的 Observer,按所包装的函数判等。 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    /**
     * Only another Observer that is also a FunctionAdapter can match.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

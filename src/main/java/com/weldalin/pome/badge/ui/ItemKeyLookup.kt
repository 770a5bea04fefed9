/*
 * Maps each list index to the key of that item.
 */
package com.weldalin.pome.badge.ui

private class ItemKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

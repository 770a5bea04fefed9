/*
 * Ignores its argument and returns null for every item given.
 */
package com.weldalin.pome.badge.ui

private object NullItemMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

/*
 * Maps a list index to a key computed from the item there.
 */
package com.weldalin.pome.badge.ui

/**
 * 横向徽章区 LazyRow key 的显式连接类。
 */
class BadgeHorizontalKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

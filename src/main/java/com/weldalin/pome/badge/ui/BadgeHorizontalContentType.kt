/*
 * Maps a list index to its item, then to that item's content type.
 */
package com.weldalin.pome.badge.ui

/**
 * 横向徽章区 LazyRow contentType 的显式连接类。
 */
class BadgeHorizontalContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

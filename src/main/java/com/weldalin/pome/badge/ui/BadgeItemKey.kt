/*
 * Turns a key function that needs the item into an index-only key lambda, looking each item up by
 * index.
 */
package com.weldalin.pome.badge.ui

import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto

class BadgeItemKey(
    private val key: (Int, BadgeHomeItemDto) -> Any,
    private val items: List<BadgeHomeItemDto>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

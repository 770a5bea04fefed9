/*
 * Every index maps to one shared content type key; an index outside the list throws.
 */
package com.weldalin.pome.badge.ui

fun badgeProductContentType(items: List<HomeProductContent>): (Int) -> Any = { index ->
    items[index].let { item ->
        "product_card"
    }
}

package com.weldalin.pome.badge.viewmodel

/** The two sections reached from the collection page. */
enum class BadgeTab {
    SHOP, COLLECTION
}

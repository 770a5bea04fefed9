package com.weldalin.pome.badge.viewmodel

/** The page the badge screen shows. */
enum class BadgePage {
    HOME, ATLAS, COLLECTION, DETAIL, PROCESSING, SUCCESS, FAILED, PURCHASE_RECORD
}

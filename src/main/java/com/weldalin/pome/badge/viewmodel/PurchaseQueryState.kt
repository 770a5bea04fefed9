package com.weldalin.pome.badge.viewmodel

/** Where the status query of an order stands. */
enum class PurchaseQueryState {
    IDLE, WAITING_PAYMENT, QUERYING, POLLING, UNAVAILABLE
}

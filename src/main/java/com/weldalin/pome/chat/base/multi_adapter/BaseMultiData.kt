/*
 * Pairs a view type with a mutable payload; equality compares both fields.
 */
package com.weldalin.pome.chat.base.multi_adapter

data class BaseMultiData(
    val type: Int,
    var data: Any
)

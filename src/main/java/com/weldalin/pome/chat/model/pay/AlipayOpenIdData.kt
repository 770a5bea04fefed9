/*
 * Wraps a single non-null open_id string under its snake_case name.
 */
package com.weldalin.pome.chat.model.pay

data class AlipayOpenIdData(
    val open_id: String
)

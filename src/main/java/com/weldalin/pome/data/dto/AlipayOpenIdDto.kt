/*
 * Carries one nullable open_id, named as its JSON key without annotation.
 */
package com.weldalin.pome.data.dto

data class AlipayOpenIdDto(
    val open_id: String? = null
)

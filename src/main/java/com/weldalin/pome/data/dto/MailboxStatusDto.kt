/*
 * Carries one optional cleanly flag, null when the response omits it.
 */
package com.weldalin.pome.data.dto

data class MailboxStatusDto(
    val cleanly: Boolean? = null
)

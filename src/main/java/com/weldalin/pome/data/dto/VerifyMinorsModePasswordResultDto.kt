/*
 * Holds the result of a minors mode password check, defaulting to unverified.
 */
package com.weldalin.pome.data.dto

data class VerifyMinorsModePasswordResultDto(
    val verified: Boolean = false
)

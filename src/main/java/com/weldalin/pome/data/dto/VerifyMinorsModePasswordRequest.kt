/*
 * Holds the password sent to check minors mode access.
 */
package com.weldalin.pome.data.dto

data class VerifyMinorsModePasswordRequest(
    val password: String
)

/*
 * Pairs a user id with that user's introduce text.
 */
package com.weldalin.pome.chat.model

data class Introduce constructor(
        val user_id: String,
        val introduce: String
)

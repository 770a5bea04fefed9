/*
 * Club id and name with a rejoin flag, used by tag preferences.
 */
package com.weldalin.pome.data.dto

data class TagJoinClubSuggestionDto(
    val id: String = "",
    val name: String = "",
    val rejoin: Boolean = false,
)

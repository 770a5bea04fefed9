/*
 * Tag follow and shield state with optional club suggestions.
 */
package com.weldalin.pome.data.dto

data class TagPreferenceStateDto(
    val tagName: String = "",
    val follow: Boolean = false,
    val isShielding: Boolean = false,
    val joinClub: TagJoinClubSuggestionDto? = null,
    val clubRejoinCooldown: TagJoinClubSuggestionDto? = null,
) {
    /**
     * A non-null joinClub is used even when its id is blank, and the cooldown's id is checked only
     * when joinClub is null.
     */
    val hasClubPrompt: Boolean
        get() = follow &&
            (joinClub ?: clubRejoinCooldown)?.id?.isNotBlank() == true
}

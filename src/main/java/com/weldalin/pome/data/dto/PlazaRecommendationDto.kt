/*
 * Holds recommended users and tags, each list defaulting to empty.
 */
package com.weldalin.pome.data.dto

data class PlazaRecommendationDto(
    val users: List<UserDto> = emptyList(),
    val tags: List<RecommendedTagDto> = emptyList(),
)

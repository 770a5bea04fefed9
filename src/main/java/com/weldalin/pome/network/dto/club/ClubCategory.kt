/*
 * Groups a list of ClubInfo entries under one optional category name.
 */
package com.weldalin.pome.network.dto.club

data class ClubCategory(
    val category: String? = null,
    val clubs: List<ClubInfo> = emptyList()
)

/*
 * One page of ClubInfo results with its ClubPageMetadata, defaulting to an empty list and default
 * metadata.
 */
package com.weldalin.pome.network.dto.club

data class ClubDirectoryPage(
    val clubs: List<ClubInfo> = emptyList(),
    val metadata: ClubPageMetadata = ClubPageMetadata()
)

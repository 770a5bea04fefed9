/*
 * Fetches the club popularity top list for the resolved id through clubRequest.
 */
package com.weldalin.pome.mvp.view.club

private suspend fun loadPopularity(resolvedId: String) = clubRequest { clubApi.getClubPopularityTopList(resolvedId) }

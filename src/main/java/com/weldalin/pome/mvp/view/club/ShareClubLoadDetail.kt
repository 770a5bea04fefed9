/*
 * Reuses the activity's cached club info when present, otherwise fetches it by the resolved id.
 */
package com.weldalin.pome.mvp.view.club

import com.weldalin.pome.network.dto.club.ClubInfo

private suspend fun loadClubDetail(activity: ShareClubActivity, resolvedId: String): ClubInfo? {
    return activity.clubInfo ?: activity.clubManager.getClubInfo(resolvedId, true)
}

/*
 * Takes the popularity entries from a result that must be ApiResult.Success and passes them to
 * invokeLoadPopularUsers.
 */
package com.weldalin.pome.mvp.view.club

import com.weldalin.pome.network.dto.club.ClubPopularityEntry
import network.error.ApiResult

private suspend fun loadPopularUsers(activity: ShareClubActivity, popularResult: ApiResult<*>) {
    val users = (popularResult as ApiResult.Success<List<ClubPopularityEntry>>).data
    invokeLoadPopularUsers(activity, users)
}

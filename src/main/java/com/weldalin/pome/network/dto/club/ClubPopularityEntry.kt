/*
 * One user's invite count and ID, read from snake_case JSON keys, with a mutable userInfo slot.
 */
package com.weldalin.pome.network.dto.club

import com.google.gson.annotations.SerializedName
import com.weldalin.pome.network.dto.user.UserInfo

data class ClubPopularityEntry(
    @SerializedName("invite_count")
    val inviteCount: Int = 0,
    @SerializedName("user_id")
    val userId: String = "",
    var userInfo: UserInfo? = null
)

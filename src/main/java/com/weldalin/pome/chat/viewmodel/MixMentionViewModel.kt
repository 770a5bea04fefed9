package com.weldalin.pome.chat.viewmodel

import androidx.lifecycle.ViewModel
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.user.UserInfo
import network.error.ApiResult

class MixMentionViewModel : ViewModel() {

    suspend fun getMyClubFriends(clubId: String): List<UserInfo> {
        return when (val result = ApiClient.executeAndLog { it.clubApi.getClubMatchUsers(clubId) }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> listOf()
            is ApiResult.Error -> listOf()
        }

    }
}

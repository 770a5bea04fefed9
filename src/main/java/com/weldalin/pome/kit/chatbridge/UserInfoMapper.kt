/*
 * Converts chat accounts, profile DTOs and profile view objects into the shared UserInfo model.
 * Each from* method returns null when its input is null or no non-blank id is found. Otherwise it
 * starts from createUserInfo with id, nickname and avatar, then fills the remaining fields in an
 * apply block. Gender from every source goes through genderCode. Nullable counts default to 0, and
 * nullable hide flags default to false.
 */
package com.weldalin.pome.kit.chatbridge

import entity.Account
import com.weldalin.pome.data.vo.UserProfileVo
import com.weldalin.pome.data.dto.UserProfileDto
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 用户数据统一映射工具类。
 *
 * 将各种数据源统一转换为 [UserInfo] 模型。
 */
object UserInfoMapper {

    /**
     * 创建基础的用户信息对象。
     */
    fun createUserInfo(id: String?, nickname: String?, avatar: String?): UserInfo {
        return UserInfo()
            .apply {
                // A null id becomes an empty string here. The mappers below reject blank ids
                // before calling, but direct callers can still get an empty id.
                this.id = id.orEmpty()
                this.nickname = nickname
                this.avatar = avatar
            }
    }

    /**
     * 创建已注销用户的信息对象。
     * 用于处理业务层明确标记为 deleted 的情况。
     */
    fun deletedUserInfo(userCode: String): UserInfo {
        return UserInfo.deleted(userCode)
    }

    /**
     * 将 Chat 模块的 Account 实体映射为 UserInfo。
     */
    fun fromChatUser(account: Account?): UserInfo? {
        if (account == null) return null
        // A blank userId yields null rather than a user with an empty id.
        val id = account.userId.takeIf { it.isNotBlank() } ?: return null
        return createUserInfo(id, account.nickname, account.avatar).apply {
            username = account.pomeId.orEmpty()
            slogan = account.signature
            gender = genderCode(account.gender)
            followerCount = account.fansCnt ?: 0
            followingCount = account.followCnt ?: 0
            hideClub = account.hideClub == true
            hideFollowerCount = account.hideFollowerCount == true
        }
    }

    /**
     * 创建带关注状态的用户信息。
     */
    fun createFollowUserInfo(
        id: String?,
        nickname: String?,
        avatar: String?,
        followStatus: String?,
    ): UserInfo? {
        // A null or blank id gives null, which also covers createFriendUserInfo.
        if (id.isNullOrBlank()) return null
        return createUserInfo(id, nickname, avatar).apply {
            this.followStatus = followStatus
        }
    }

    /**
     * 创建好友列表中的用户信息。
     */
    fun createFriendUserInfo(id: String?, nickname: String?, avatar: String?): UserInfo? {
        return createFollowUserInfo(id, nickname, avatar, "friends")
    }

    /**
     * 从 UserProfileDto 创建用户信息。
     */
    fun fromUserProfileDto(profile: UserProfileDto?, fallbackUserId: String?): UserInfo? {
        if (profile == null) return null
        // The profile's own id wins; the fallback is used when it is null or blank. For example,
        // userId "" with fallback "42" gives id "42".
        val id = profile.userId?.takeIf { it.isNotBlank() }
            ?: fallbackUserId?.takeIf { it.isNotBlank() }
            ?: return null
        return createUserInfo(id, profile.nickname, profile.avatar).apply {
            // The score is converted to Float, and NaN or infinite values are dropped. Absent
            // scores store 0 with hasReputation false, so a real zero score stays distinguishable.
            val reputationValue = profile.reputation?.score
                ?.toFloat()
                ?.takeIf { it.isFinite() }
            reputation = reputationValue ?: 0f
            hasReputation = reputationValue != null
            remarkTitle = profile.remark
            slogan = profile.signature
            gender = genderCode(profile.gender)
            followerCount = profile.fansCnt ?: 0
            followingCount = profile.followCnt ?: 0
            // Privacy settings take precedence: showClub=true gives hideClub=false. The plain
            // hideClub field applies only when privacy or showClub is null, and a null there
            // counts as false. The follower flag follows the same rule.
            hideClub = profile.privacy?.showClub?.not() ?: (profile.hideClub == true)
            hideFollowerCount = profile.privacy?.showFollowLists?.not()
                ?: (profile.hideFollowerCount == true)
            // A null follow value counts as not following.
            followStatus = if (profile.follow == true) {
                "following"
            } else {
                "none"
            }
        }
    }

    /**
     * 从 UserProfileVo 创建用户信息。
     */
    fun fromUserProfileVo(profile: UserProfileVo?): UserInfo? {
        if (profile == null) return null
        val id = profile.userId?.takeIf { it.isNotBlank() } ?: return null
        // A deleted profile returns deletedUserInfo at once, and its other fields are ignored; a
        // non-blank id is still required.
        if (profile.deleted) return deletedUserInfo(id)
        return createUserInfo(id, profile.nickname, profile.avatar).apply {
            remarkTitle = profile.remark
            slogan = profile.signature
            gender = genderCode(profile.gender)
            followerCount = profile.fansCount
            followingCount = profile.followCount
            hideClub = profile.clubHidden
            hideFollowerCount = profile.followerCountHidden
            followStatus = if (profile.follow) {
                "following"
            } else {
                "none"
            }
        }
    }

    /**
     * 将整数形式的性别转换为 UserInfo 内部使用的 Int 代码。
     */
    fun genderCode(gender: Int?): Int {
        // Maps 1 to 1 and 2 to 0; any other value, including null, becomes -1.
        return when (gender) {
            1 -> 1
            2 -> 0
            else -> -1
        }
    }
}

/*
 * Builds the read-only profile shown for a user from one of three sources: the signed-in user's
 * own Account, a server UserProfileDto for any user, or only a user id. Each constructor assigns
 * every profile field itself. The id-only forms are reached only through the companion factories,
 * because the constructor taking a user id and deleted flag is private. The viewer-relative flags
 * (self, follow, subscribed, blocked) are fixed for the own-account form but read from the
 * response and the session for the server form.
 */
package com.weldalin.pome.data.vo

import account.SessionManager
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.data.dto.UserProfileDto
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto
import entity.Account
import util.NumberUtils

class UserProfileVo: UserInfo {
    // 是否已注销
    val deleted: Boolean
    val background: String
    val signature: String
    val gender: Int
    val followCount: Int // 关注数
    val fansCount: Int // 粉丝数
    val answerCount: Int // 回答数
    val postCount: Int // 文章数
    val likeCount: Int // 获赞数
    val chatVisibility: Int // 私聊权限
    var privacyShowLike: Boolean
    var clubHidden: Boolean
    var followerCountHidden: Boolean
    val dynamicVisibleDays: Int
    val qaVisibleDays: Int
    val self: Boolean // 是否自己
    var follow: Boolean // 是否已关注
    var blocked: Boolean // 是否已拉黑
    val blockedByProfile: Boolean // 是否被对方拉黑
    val badgeBoxConfig: BadgeBoxConfigDto? // 勋章橱窗配置
    var subscribed: Boolean // 登录用户是否已订阅该用户
    var subscriptionConfig: SubscriptionConfigDto? = null // 订阅配置

    /**
     * 已注销用户
     */
    private constructor(userId: String, deleted: Boolean): super() {
        this.deleted = deleted
        this.userId = userId
        this.nickname = "用户已注销"
        this.remark = null
        this.avatar = null
        this.vip = 0
        this.background = ""
        this.signature = "该账号已注销"
        this.gender = 0
        this.followCount = 0
        this.fansCount = 0
        this.answerCount = 0
        this.postCount = 0
        this.likeCount = 0
        this.chatVisibility = 3
        this.privacyShowLike = false
        this.clubHidden = true
        this.followerCountHidden = true
        this.dynamicVisibleDays = 0
        this.qaVisibleDays = 0
        this.self = false
        this.follow = false
        this.blocked = false
        this.blockedByProfile = false
        this.badgeBoxConfig = null
        this.subscriptionConfig = null
        this.subscribed = false
    }

    /**
     * Builds the signed-in user's own profile, so self, follow and subscribed are all true, and
     * remark stays null because a remark is set on other users.
     */
    constructor(account: Account): super() {
        this.deleted = false
        this.userId = account.userId
        this.nickname = account.nickname
        this.remark = null
        this.avatar = account.avatar
        this.vip = account.memberVip.toInt()
        this.background = account.background
        this.signature = account.signature
        this.gender = account.gender.toInt()
        this.followCount = account.followCnt.toInt()
        this.fansCount = account.fansCnt.toInt()
        // 回答数不含私密回答
        this.answerCount = account.answerCnt - account.answerPrivacyCnt.toInt()
        this.postCount = account.postCnt.toInt()
        this.likeCount = account.likeCnt.toInt()
        this.chatVisibility = account.chatVisibility.toInt()
        this.privacyShowLike = account.privacyShowLike
        // A null hideClub counts as not hidden.
        this.clubHidden = account.hideClub == true
        this.followerCountHidden = account.hideFollowerCount == true
        this.dynamicVisibleDays = account.dynamicVisibleDays ?: 0
        this.qaVisibleDays = NumberUtils.toInt(account.qaVisibleDays)
        this.self = true
        this.follow = true
        this.blocked = false
        this.blockedByProfile = false
        this.badgeBoxConfig = account.badgeBoxConfig
        this.subscriptionConfig = null
        this.subscribed = true
    }

    /**
     * Builds a profile for any user from the server response. The value of self comes from the
     * session's check of dto.userId, not from the response.
     */
    constructor(dto: UserProfileDto): super() {
        this.deleted = false
        this.userId = dto.userId
        this.nickname = dto.nickname
        this.remark = dto.remark
        this.avatar = dto.avatar
        this.vip = dto.vip
        this.background = dto.background
        this.signature = dto.signature
        this.gender = dto.gender.toInt()
        this.followCount = dto.followCnt.toInt()
        this.fansCount = dto.fansCnt.toInt()
        this.answerCount = dto.answerCnt.toInt()
        this.postCount = dto.postCnt.toInt()
        this.likeCount = dto.likeCnt.toInt()
        this.chatVisibility = dto.chatVisibility.toInt()
        this.privacyShowLike = dto.privacyShowLike
        // The privacy block wins when its showClub is set, and it is inverted because it says show
        // rather than hide. The flat hideClub field decides only when privacy or showClub is null,
        // and null there means shown. For example, showClub false gives clubHidden true whatever
        // hideClub holds.
        this.clubHidden = dto.privacy?.showClub?.let { !it } ?: (dto.hideClub == true)
        // Same precedence as for the club: privacy.showFollowLists first, then the flat
        // hideFollowerCount, with null meaning visible.
        this.followerCountHidden = dto.privacy?.showFollowLists?.let { !it } ?: (dto.hideFollowerCount == true)
        this.dynamicVisibleDays = dto.dynamicVisibleDays ?: 0
        // The order here is the reverse of the two lines above: the flat qaVisibleDays wins, and
        // privacy.qaVisibleDays is used only when it is null.
        this.qaVisibleDays = NumberUtils.toInt(dto.qaVisibleDays ?: dto.privacy?.qaVisibleDays)
        this.self = SessionManager.instance.isCurrentUser(dto.userId)
        this.follow = dto.follow
        this.blocked = dto.black == true
        this.blockedByProfile = dto.isBlockedByProfile == true
        this.badgeBoxConfig = dto.badgeBoxConfig
        this.subscribed = dto.is_subscribed
        this.subscriptionConfig = dto.subscription_config
    }

    companion object {
        /**
         * Returns the deleted-account placeholder, with deleted true and the fixed nickname and
         * signature.
         */
        fun createAnonymous(userId: String): UserProfileVo {
            return UserProfileVo(userId, true)
        }

        /** A profile that holds only the user id, for a user the server no longer returns. */
        fun fromId(userId: String): UserProfileVo {
            // The nickname is cleared after construction so the deleted-account nickname is not
            // shown, and deleted stays false so callers can tell this apart from a deleted
            // account.
            return UserProfileVo(userId, false).also { it.nickname = null }
        }
    }
}

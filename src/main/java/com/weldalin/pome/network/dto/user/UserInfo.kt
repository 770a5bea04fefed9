/*
 * Holds one user's profile as parsed from server JSON by Gson, plus local fields such as the
 * database key, privacy flags and relationship state with the current user. The object is
 * Serializable, so a whole instance can be passed between components. Identity rests on the user
 * id alone: equals, hashCode and the id alias all work through userId. displayName and isDeleted
 * derive what to show from status, remarkTitle and nickname, and the companion builds placeholders
 * for deleted accounts.
 */
package com.weldalin.pome.network.dto.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every primary parameter has a default, so Kotlin also emits a no-argument constructor, and
 * fields missing from the JSON keep these defaults. SerializedName maps the snake_case server
 * keys, while unannotated names such as createAt are matched by their Kotlin name.
 */
data class UserInfo(
    var dbId: Long = 0,//本地数据库主键: id
    @SerializedName("id") var userId: String = "",//服务端用户返回为id
    var username: String = "",//用户账号
    var nickname: String? = "",//用户昵称
    var status: String? = "",//用户当前状态
    var avatar: String? = "",//用户头像存储地址
    @SerializedName("phone_number") var phoneNumber: String? = "",//用户手机号码
    var slogan: String? = "",//用户的Slogan
    var birthday: String? = "",//用户生日
    @SerializedName("area_code") var areaCode: String? = "",//城市代码
    var mbti: String? = "",//用户的MBTI类型
    var createAt: String? = "",
    var updateAt: String? = "",
    @SerializedName("blocked_at") var blockedAt: String? = "",//被屏蔽的时间
    @SerializedName("interested_at") var interestedAt: String? = "",//最近关注的时间
    var reputation: Float = 0f,//用户的声誉分数
    var hasReputation: Boolean = false,//是否有用户声誉
    var gender: Int = -1,
    var score: Int = 0,//积分
    @SerializedName("follower_count") var followerCount: Int = 0,//粉丝数量
    @SerializedName("following_count") var followingCount: Int = 0,//关注数量
    @SerializedName("hide_gender") var hideGender: Boolean = false,//是否隐藏性别
    @SerializedName("hide_age") var hideAge: Boolean = false,//是否隐藏年龄
    @SerializedName("hide_area") var hideArea: Boolean = false,//是否隐藏地区
    @SerializedName("hide_constellation") var hideConstellation: Boolean = false,//是否隐藏星座
    @SerializedName("hide_club") var hideClub: Boolean = false,//是否隐藏俱乐部
    @SerializedName("hide_followerCount") var hideFollowerCount: Boolean = false,//是否隐藏 粉丝
    @SerializedName("is_user_profile_collected") var isUserProfileCollected: Boolean = false,//是否收集用户档案
    @SerializedName("new_friend_notify_state") var newFriendNotifyState: Boolean = true,// 当有新的粉丝时是否接收提醒
    @SerializedName("contact_id") var contactId: String? = "",//联系人的id
    @SerializedName("remark") var remarkTitle: String? = "",//备注的标题
    @SerializedName("follow_status") var followStatus: String? = "",//关注状态
    @SerializedName("last_vote_value") var lastVoteValue: Int? = 0, //最近对用户的投票值
    var notify: Boolean = true,//是否接收联系人的动态提醒
    @SerializedName(value = "is_from_following") var isFromFollowing: Boolean = false,//是否是我主动关注的
    @SerializedName(value = "is_from_club") var isFromClub: Boolean = false,
    var tags: List<String> = emptyList(),
    @SerializedName(value = "hide_balance") var hideBalance: Boolean = false,//是否隐藏收益
    @SerializedName(value = "balance") var balance: String? = "0.0",//收益
    @SerializedName(value = "alipay_account") var alipayAccount: String? = null,//支付宝账号
    @SerializedName(value = "auth_label") var authLabel: String? = null,//认证标签
    @SerializedName(value = "auth_level") var authLevel: Int = 0,//认证等级
    @SerializedName(value = "hash_id") var hashId: String? = null,
) : Serializable {
    fun isDeleted() = status == STATUS_DELETED

    // Priority runs as follows: a deleted status wins, then a non-blank remark, trimmed, then the
    // nickname. For example, remark "  Ann " gives "Ann", and a null nickname with no remark gives
    // "".
    fun displayName(): String {
        return when {
            isDeleted() -> DELETED_USER_NAME
            remarkTitle.isNullOrBlank().not() -> remarkTitle?.trim()
            else -> nickname
        } ?: ""
    }

    /**
     * 是否是我的关注对象
     */
    fun isFollowing(): Boolean = followStatus == "following" || followStatus == "friends"

    // Replaces the generated data-class equality: objects are equal when they are the same
    // instance or have the same id, so copies with different nicknames still match. A null or
    // non-UserInfo argument gives false, because id is never null.
    override fun equals(other: Any?): Boolean {
        return super.equals(other) || id == (other as? UserInfo)?.id
    }

    // Hashes only id to stay consistent with equals, so hash sets keep one entry per user.
    // Changing id while the object sits in a set breaks lookup.
    override fun hashCode(): Int {
        return id.hashCode()
    }

    constructor(id: String, username: String, nickname: String)
            : this(userId = id, username = username, nickname = nickname)

    // Long ids are stored as decimal strings, so 42L becomes "42" and equals an instance built
    // from the string "42".
    constructor(id: Long, username: String, nickname: String)
            : this(userId = id.toString(), username = username, nickname = nickname)

    // Has no backing field, so reads and writes go straight to userId, which Gson fills from the
    // "id" key.
    var id: String
        get() = userId
        set(value) {
            userId = value
        }

    companion object {
        const val STATUS_DELETED = "deleted"
        const val DELETED_USER_NAME = "用户已注销"

        /**
         * Builds a placeholder with a deleted status and a null avatar, so isDeleted returns true
         * and displayName returns DELETED_USER_NAME.
         */
        fun deleted(userId: String): UserInfo {
            return UserInfo(userId = userId, nickname = DELETED_USER_NAME, status = STATUS_DELETED, avatar = null)
        }
    }
}

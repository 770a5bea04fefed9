/*
 * Holds one chat message as a serializable data object: its routing ids, parsed extension JSON,
 * resolved sender, recipient and club info, and UI flags. Computed properties turn these into
 * display decisions by comparing fromId with the current user id from AccountHolder and the admin
 * id from ChatSettings, so results follow whoever is logged in. shouldFold and
 * shouldShowDisinterest both return false early when isSender or isSystemMsg holds.
 */
package com.weldalin.pome.chat.main.bean

import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import app.prefs.AccountHolder
import app.prefs.ChatSettings
import app.prefs.LocalUserProvider
import java.io.Serializable
import java.util.Date

data class MessageTransformModel(
    var type: String? = null,
    var originId: String? = null,
    var toIds: MutableList<String>? = null,
    var fromId: String? = null,
    var body: String? = null,
    var json: MessageExtensionJsonModel? = null,
    var timestamp: Long? = null,
    var toUserInfos: MutableList<UserInfo>? = null,

    var fromUserInfo: UserInfo?= null,
    var clubInfo: ClubInfo? = null,
    var folded: Boolean = true,
    var isBanned: Boolean = false, // 标示该消息是否被加入黑名单，true表示加入黑名单
    var deleteAt: Date? = null,
    var needAnimate: Boolean? = false,
    var sendState: Int = -1,
    ) : Serializable {

    /**
     * True only for a non-club, non-system message from another user whose info is present, is not
     * from a club, and has followStatus "none" or "follower"; gender 2 always returns false, and
     * any other status or null info gives false.
     */
    val shouldFold: Boolean
        get() {
            if (type == "club") return false
            if (fromUserInfo?.gender == 2) {
                return false
            }
            if (fromId == AccountHolder.getCurrentUserId()) {
                return false
            }
            if (isSender) {
                return false
            }
            if (isSystemMsg) {
                return false
            }
            fromUserInfo?.also {
                if (!it.isFromClub) {
                    return when (it.followStatus) {
                        "none", "follower" -> true
                        else -> false
                    }
                }
            }
            return false
        }

    val shouldShowDisinterest: Boolean
        get() {
            // A null fromUserInfo skips this block and yields false.
            fromUserInfo?.also { info ->
                //是否在无意向列表里
                val isFromFollowing = info.isFromFollowing
                //是否接受或缘见消息
                val neverSgin = when (info.followStatus) {
                    "none", "follower" -> true
                    else -> {
                        // A blank followStatus still counts as never met when the sender is from a
                        // club, or is not from a club but has a contactId.
                        if (info.followStatus.isNullOrBlank()) {
                            if (!info.isFromClub) {
                                info.contactId.isNullOrBlank().not()
                            } else {
                                true
                            }
                        } else {
                            false
                        }
                    }
                }
                if (isSender) {
                    return false
                } else {
                    if (isSystemMsg) {
                        return false
                    } else {
                        //不是发给机器人的&&属于社团并且是没见过面的人
                        return !fromId.isNullOrBlank() && !LocalUserProvider.isAssistantId(fromId) && type == "club" && !isFromFollowing && neverSgin
                    }
                }
            }
            return false
        }

    val isImageMsg: Boolean
        get() {
            // Returns true as soon as any media entry has type "image"; null json or null media
            // gives false.
            json?.media?.find {
                it.type == "image"
            }?.also {
                 return true
            }
            return false
        }

    val isAudioMsg: Boolean
        get() {
            json?.media?.find {
                it.type == "audio"
            }?.also {
                return true
            }
            return false
        }

    val isMessageToRobot: Boolean
        get() {
            // Only "private" messages are checked; null toIds falls through to false.
            if (type == "private") {
                toIds?.also {
                    return it.contains(AccountHolder.getCurrentUserId())
                }
            }
            return false
        }

    val isPrivateChat: Boolean
        get() = !isSystemMsg && toIds?.size == 1

    // The other party: the first recipient when the current user sent the message, otherwise the sender
    val otherUserId: String?
        get() = if (AccountHolder.isCurrentUser(fromId)) toIds?.firstOrNull() else fromId

    val isCard: Boolean
        get() = json?.card != null

    val isSender: Boolean
        get() = fromId == AccountHolder.getCurrentUserId() || fromId == null

    val clientMsgId: String
        get() = json?.clientMsgId ?: ""

    val isSystemMsg: Boolean
        get() = fromId == ChatSettings.adminUserId
}

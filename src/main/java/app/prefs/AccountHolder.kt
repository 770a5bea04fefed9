/*
 * Resolves the signed-in user by checking the host bridge from AppContextHolder first and falling
 * back to the ChatSettings cache. getCurrentUserInfo also keeps that cache in step with the
 * bridge. isCurrentUser compares an ID against the same resolved value.
 */
package app.prefs

import hybrid.AppContextHolder
import com.weldalin.pome.network.dto.user.UserInfo

object AccountHolder {
    /**
     * 当前登录用户 ID。
     *
     * 优先使用 host 桥接信息；缺失时回退到本地缓存。
     */
    fun getCurrentUserId(): String {
        // ifBlank turns an empty or whitespace ID from the bridge into null, so a blank bridge
        // value falls through to the cached login ID.
        val userId = AppContextHolder.instance.hostBridge?.getSelectedChatId()?.ifBlank { null }
        return userId ?: ChatSettings.loginUserId
    }

    /**
     * 当前登录用户信息。
     *
     * 优先使用 host 桥接信息；如果与本地缓存的 userId 一致，则复用缓存中的更多字段，
     * 否则把桥接信息写入本地缓存。
     */
    fun getCurrentUserInfo(): UserInfo? {
        val provided = AppContextHolder.instance.hostBridge?.getCurrentUser()
        if (provided != null) {
            val cached = ChatSettings.getLoginUser()
            return if (cached?.id == provided.id) {
                // Same user: the bridge's profile fields are copied onto the cached object, and
                // cached fields outside copyProfile's list keep their stored values.
                copyProfile(cached!!, provided)
            } else {
                // Different user: saveLoginUser replaces the cached object and also stores the new
                // login user ID.
                ChatSettings.saveLoginUser(provided)
                provided
            }
        }
        return ChatSettings.getLoginUser()
    }

    /**
     * 判断给定用户 ID 是否为当前登录用户。
     */
    fun isCurrentUser(userId: String?): Boolean {
        return userId == getCurrentUserId()
    }

    /**
     * Overwrites eight profile fields on target with source's values in place and returns target
     * itself, not a new object.
     */
    private fun copyProfile(target: UserInfo, source: UserInfo): UserInfo {
        target.apply {
            username = source.username
            nickname = source.nickname
            avatar = source.avatar
            slogan = source.slogan
            gender = source.gender
            followerCount = source.followerCount
            followingCount = source.followingCount
            followStatus = source.followStatus
        }
        return target
    }

    fun saveLoginUser(loginUser: UserInfo?) {
        ChatSettings.saveLoginUser(loginUser)
    }
}

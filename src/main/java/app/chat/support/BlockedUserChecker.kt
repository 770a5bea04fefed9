/*
 * Decides whether a user is deleted by first checking the given UserInfo's own flag and then the
 * copy cached in UserInfoManager. The handle methods and the message checks also send a single
 * toast through MessageSender when a deleted user is found, and callers use the returned true to
 * abort the action.
 */
package app.chat.support

import app.prefs.AccountHolder
import app.util.MessageSender
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * Shared deleted-user checks; the handle/is*Deleted methods show a toast when the user is deleted.
 */
object BlockedUserChecker {

    fun isDeletedUser(userInfo: UserInfo?): Boolean {
        // The object's own flag is checked first, and the cached record by id is the fallback, so
        // a stale UserInfo is still caught when the cache marks the user deleted.
        if (userInfo?.isDeleted() == true) return true
        return isDeletedUserId(userInfo?.id)
    }

    fun isDeletedUserId(userId: String?): Boolean {
        // Null or blank ids count as not deleted, so this check never blocks callers that have no
        // id.
        if (userId.isNullOrBlank()) return false
        // Only users already in the cache can be reported as deleted; an id with no cached record
        // returns false.
        return UserInfoManager.getOrCreate().getCachedUserById(userId)?.isDeleted() == true
    }

    fun handleDeletedUser(userInfo: UserInfo?): Boolean {
        if (!isDeletedUser(userInfo)) return false
        MessageSender.sendMessage("该用户已注销")
        return true
    }

    fun handleDeletedUserId(userId: String?): Boolean {
        if (!isDeletedUserId(userId)) return false
        MessageSender.sendMessage("该用户已注销")
        return true
    }

    fun isSenderDeleted(message: MessageTransformModel): Boolean {
        // Messages sent by the current user are never flagged, whatever their sender info says.
        if (message.fromId == AccountHolder.getCurrentUserId()) return false
        if (message.fromUserInfo?.isDeleted() == true || isDeletedUserId(message.fromId)) {
            MessageSender.sendMessage("该用户已注销")
            return true
        }
        return false
    }

    fun isAnyRecipientDeleted(message: MessageTransformModel): Boolean {
        // Recipient infos are checked before the raw ids, and each branch returns right after
        // sending, so at most one toast is shown per call.
        val deletedByInfo = message.toUserInfos.orEmpty().any { isDeletedUser(it) }
        if (deletedByInfo) {
            MessageSender.sendMessage("该用户已注销")
            return true
        }
        val deletedById = message.toIds.orEmpty().any { isDeletedUserId(it) }
        if (deletedById) {
            MessageSender.sendMessage("该用户已注销")
            return true
        }
        return false
    }
}

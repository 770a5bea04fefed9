package app.prefs

import hybrid.AppContextHolder
import com.weldalin.pome.chat.R
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 聊天应用侧的本地用户信息提供器。
 *
 * 负责从 [ChatSettings] 中读取或落盘 AI 用户信息，并可创建一份本地默认
 * AI 用户对象。
 */
object LocalUserProvider {
    /** 默认头像资源，用于 AI 用户缺省展示。 */
    fun getAvatarResId() = R.mipmap.ic_logo_round
    /** 当前配置下的 AI 用户 ID。 */
    fun getAssistantId() = ChatSettings.ahUserId
    /** 当前配置下的 AI 用户名称。 */
    fun getAssistantName() = AppContextHolder.instance.context.getString(R.string.pome_ai_name)
    /** 当前配置下的 AI 用户类型。 */
    fun getAssistantType() = "Ai"
    /** 读取本地已保存的 AI 用户信息。 */
    fun getAssistantInfo(): UserInfo? = ChatSettings.ahUserInfo
    /** AI 用户是否允许加入群聊。 */
    fun isGroupChatAllowed() = false
    /** 判断传入 ID 是否是当前配置的 AI 用户 ID。 */
    fun isAssistantId(userId: String?): Boolean = userId == getAssistantId()
    /** 将 AI 用户信息写入本地缓存。 */
    fun saveAssistantInfo(user: UserInfo?) {
        // Null is passed straight to the store as the new value.
        ChatSettings.ahUserInfo = user
    }
    /**
     * 构造一份本地默认的 AI 用户对象。
     *
     * 该对象不包含远端资料，仅具备用户 ID 和昵称。
     */
    fun createAssistantUser(): UserInfo {
        // Only the ID and nickname are filled in; every other field keeps the UserInfo default.
        return UserInfo().also {
            it.id = getAssistantId()
            // id and userId both hold the assistant ID, so lookups by either field match.
            it.userId = getAssistantId()
            it.nickname = getAssistantName()
        }
    }
}

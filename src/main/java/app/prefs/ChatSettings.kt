/*
 * Gives each stored setting a typed property or function backed by one fixed string in the private
 * Key object, so callers never handle raw keys. Reads supply their own defaults: the AI and admin
 * IDs fall back to the Token constants, and most flags default to true while the guide tip and
 * new-friend flag default to false. Per-user data such as message snapshots and removed contacts
 * lives under a key prefix plus the user ID, and blank IDs are ignored. Int values such as the
 * port and the dialog count are stored as longs and narrowed on read.
 */
package app.prefs

import app.lifecycle.CacheStore
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 聊天应用侧的本地配置缓存。
 *
 * 负责把用户偏好、会话快照、XMPP 连接信息等内容统一沉淀在 [CacheStore] 中。
 */
object ChatSettings {
    /** 默认展示的机器人用户 ID。 */
    val ahUserId: String
        get() = CacheStore.getString(Key.NEW_AI_USER_ID, Token.AI_USER)
    /**
     * Falls back to Token.ADMIN_USER when no admin ID has been stored.
     */
    val adminUserId: String
        get() = CacheStore.getString(Key.NEW_ADMIN_USER_ID, Token.ADMIN_USER)
    /**
     * Stored as a whole object and read back as UserInfo through getObject; LocalUserProvider
     * reads and writes the AI user through this property.
     */
    var ahUserInfo: UserInfo?
        get() = CacheStore.getObject(Key.NEW_AI_USER_INFO, UserInfo::class.java)
        set(info) {
            CacheStore.putObject(Key.NEW_AI_USER_INFO, info)
        }
    /**
     * Fixed text returned on every read; it is not read from the cache.
     */
    val recentContactsHeaderTitle: String
        get() = "关注 & 俱乐部好友"
    val recentContactsSearchHint: String
        get() = "搜索新朋友/关注/俱乐部好友"

    /**
     * 保存最新的登录用户信息，同时同步缓存当前用户 ID。
     */
    fun saveLoginUser(user: UserInfo?) {
        // The object is written first; the ID is updated only for a non-null user, so saving null
        // leaves the previous loginUserId in place.
        CacheStore.putObject(Key.NEW_LOGIN_USER, user)
        if (user != null) {
            saveLoginUserId(user.id)
        }
    }

    /**
     * 获取当前登录用户缓存。
     */
    fun getLoginUser(): UserInfo? = CacheStore.getObject(Key.NEW_LOGIN_USER, UserInfo::class.java)

    /**
     * 保存当前登录用户的 user id。
     */
    fun saveLoginUserId(userId: String) {
        CacheStore.putString(Key.NEW_LOGIN_USER_ID, userId)
    }

    /** 当前登录用户 ID。 */
    val loginUserId: String
        get() = CacheStore.getString(Key.NEW_LOGIN_USER_ID)

    /** 当前用户鉴权 token。 */
    val token: String
        get() = CacheStore.getString(Key.NEW_TOKEN)

    /** XMPP 用户名。 */
    val xmppUsername: String
        get() = CacheStore.getString(Key.XMPP_USERNAME)
    /** XMPP 域名。 */
    val xmppDomain: String
        get() = CacheStore.getString(Key.XMPP_DOMAIN)
    /** XMPP 主机地址。 */
    val xmppHost: String
        get() = CacheStore.getString(Key.XMPP_HOST)
    /** XMPP 端口。 */
    val xmppPort: Int
        get() = CacheStore.getLong(Key.XMPP_PORT).toInt()
    /** XMPP 登录 token。 */
    val xmppToken: String
        get() = CacheStore.getString(Key.XMPP_TOKEN)
    /** XMPP token 过期时间戳。 */
    val xmppTokenExpiresAt: Long
        get() = CacheStore.getLong(Key.XMPP_TOKEN_EXPIRES_AT)

    /**
     * 保存 XMPP 用户名。
     */
    fun saveXmppUsername(username: String) {
        CacheStore.putString(Key.XMPP_USERNAME, username)
    }

    /**
     * 保存 XMPP 域名。
     */
    fun saveXmppDomain(domain: String){
        CacheStore.putString(Key.XMPP_DOMAIN, domain)
    }

    /**
     * 保存 XMPP 主机地址。
     */
    fun saveXmppHost(host: String) {
        CacheStore.putString(Key.XMPP_HOST, host)
    }

    /**
     * 保存 XMPP 端口。
     */
    fun saveXmppPort(port: Int) {
        // Written with putLong because xmppPort reads with getLong and narrows to Int; both sides
        // must use the same type.
        CacheStore.putLong(Key.XMPP_PORT, port.toLong())
    }

    /**
     * 保存 XMPP token。
     */
    fun saveXmppToken(token: String) {
        CacheStore.putString(Key.XMPP_TOKEN, token)
    }

    /**
     * 保存 XMPP token 过期时间戳。
     */
    fun saveXmppTokenExpiresAt(expiresAt: Long) {
        CacheStore.putLong(Key.XMPP_TOKEN_EXPIRES_AT, expiresAt)
    }

    /**
     * 清空已缓存的 XMPP 配置。
     */
    fun clearXmppConfig() {
        // Removes only the six XMPP keys; the login token, user data and UI flags are not touched.
        CacheStore.remove(Key.XMPP_USERNAME)
        CacheStore.remove(Key.XMPP_DOMAIN)
        CacheStore.remove(Key.XMPP_HOST)
        CacheStore.remove(Key.XMPP_PORT)
        CacheStore.remove(Key.XMPP_TOKEN)
        CacheStore.remove(Key.XMPP_TOKEN_EXPIRES_AT)
    }

    /** 是否需要提示用户定位授权。 */
    var isLocationRequestDialogShown: Boolean
        get() = CacheStore.getBoolean(Key.SHOW_LOCATION_REQUEST_DIALOG, true)
        set(shown) {
            CacheStore.putBoolean(Key.SHOW_LOCATION_REQUEST_DIALOG, shown)
        }

    /**
     * Like the location flag, this reads true until some value has been stored.
     */
    var isStrangerMsgExpandTipShown: Boolean
        get() = CacheStore.getBoolean(Key.SHOW_STRANGER_MSG_EXPAND_TIP, true)
        set(shown) {
            CacheStore.putBoolean(Key.SHOW_STRANGER_MSG_EXPAND_TIP, shown)
        }

    /**
     * 通知权限引导弹窗已弹出的次数（最多弹 3 次）: the property form NotificationPermissionManager
     * uses of get/setNotificationPermissionDialogShowCount below (same stored count). Its JVM names
     * differ, since getNotificationPermissionDialogShowCount is already a declared function.
     */
    var notificationPermissionDialogShowCount: Int
        @JvmName("dialogShowCount") get() = getNotificationPermissionDialogShowCount()
        @JvmName("putDialogShowCount") set(count) {
            setNotificationPermissionDialogShowCount(count)
        }

    /**
     * Unlike most flags here, this defaults to false when never written.
     */
    var isGuideTipShown: Boolean
        get() = CacheStore.getBoolean(Key.SHOW_GUIDE_TIP, false)
        set(shown) {
            CacheStore.putBoolean(Key.SHOW_GUIDE_TIP, shown)
        }

    /**
     * Reads true until setTodoSidebarShown stores a value; the matching timestamp is stored under
     * a separate key.
     */
    val isTodoSidebarShown: Boolean
        get() = CacheStore.getBoolean(Key.MIX_CHAT_TODO_SIDEBAR_SHOWN, true)

    val isFeatureGuideSidebarShown: Boolean
        get() = CacheStore.getBoolean(Key.MIX_CHAT_FEATURE_GUIDE_SIDEBAR_SHOWN, true)

    /**
     * Updates only the flag; callers must also call setFeatureGuideSidebarTimestamp if the time
     * should change with it.
     */
    fun setFeatureGuideSidebarShown(shown: Boolean) {
        CacheStore.putBoolean(Key.MIX_CHAT_FEATURE_GUIDE_SIDEBAR_SHOWN, shown)
    }

    /** 功能引导 sidebar 上次显示的时间戳 */
    val featureGuideSidebarTimestamp: Long
        get() = CacheStore.getLong(Key.MIX_CHAT_FEATURE_GUIDE_SIDEBAR_SHOWN_TIMESTAMP)

    fun setFeatureGuideSidebarTimestamp(timeMs: Long) {
        CacheStore.putLong(Key.MIX_CHAT_FEATURE_GUIDE_SIDEBAR_SHOWN_TIMESTAMP, timeMs)
    }

    fun setTodoSidebarShown(shown: Boolean) {
        CacheStore.putBoolean(Key.MIX_CHAT_TODO_SIDEBAR_SHOWN, shown)
    }

    fun getTodoSidebarTimestamp(): Long = CacheStore.getLong(Key.MIX_CHAT_TODO_SIDEBAR_SHOWN_TIMESTAMP)

    fun setTodoSidebarTimestamp(timeMs: Long) {
        CacheStore.putLong(Key.MIX_CHAT_TODO_SIDEBAR_SHOWN_TIMESTAMP, timeMs)
    }

    /**
     * For user ID "42" the key is "mix_message_snapshot_v1_42"; a blank ID returns "" without
     * reading the cache.
     */
    fun getMessageSnapshot(userId: String): String {
        if (userId.isBlank()) {
            return ""
        }
        return CacheStore.getString(Key.MIX_CHAT_MESSAGE_SNAPSHOT_PREFIX + userId)
    }

    /**
     * A blank user ID drops the save silently, which mirrors the read side.
     */
    fun saveMessageSnapshot(userId: String, raw: String) {
        if (userId.isBlank()) {
            return
        }
        CacheStore.putString(Key.MIX_CHAT_MESSAGE_SNAPSHOT_PREFIX + userId, raw)
    }

    fun isNewFriendExpanded(): Boolean {
        return CacheStore.getBoolean(Key.CONTACT_NEW_FRIEND_EXPAND, false)
    }

    fun setNewFriendExpanded(expanded: Boolean) {
        CacheStore.putBoolean(Key.CONTACT_NEW_FRIEND_EXPAND, expanded)
    }

    /**
     * 记录用户通知权限弹窗显示次数。
     */
    fun getNotificationPermissionDialogShowCount(): Int {
        // Stored as a long and narrowed with toInt, so setNotificationPermissionDialogShowCount
        // must keep writing a long.
        return CacheStore.getLong(Key.NOTIFICATION_PERMISSION_DIALOG_SHOW_COUNT).toInt()
    }

    /**
     * @see getNotificationPermissionDialogShowCount
     */
    fun setNotificationPermissionDialogShowCount(count: Int) {
        CacheStore.putLong(Key.NOTIFICATION_PERMISSION_DIALOG_SHOW_COUNT, count.toLong())
    }

    /**
     * 读取聊天侧已删除的最近联系人快照。
     *
     * @param userId 当前登录用户 ID。
     * @return 删除快照原始 JSON；用户 ID 为空时返回空串。
     */
    fun getRemovedRecentContacts(userId: String): String {
        // Same prefix-plus-ID scheme as message snapshots, under its own prefix, so the two never
        // collide.
        if (userId.isBlank()) {
            return ""
        }
        return CacheStore.getString(Key.REMOVED_RECENT_CONTACTS_KEY_PREFIX + userId)
    }

    /**
     * 保存聊天侧已删除的最近联系人快照。
     *
     * @param userId 当前登录用户 ID。
     * @param raw 待保存的删除快照 JSON。
     */
    fun saveRemovedRecentContacts(userId: String, raw: String) {
        if (userId.isBlank()) {
            return
        }
        CacheStore.putString(Key.REMOVED_RECENT_CONTACTS_KEY_PREFIX + userId, raw)
    }

    /**
     * These strings are the persisted keys, and changing one makes values already stored under the
     * old string unreachable.
     */
    private object Key {
        const val NEW_AI_USER_ID = "key_sp_ah_user_id"
        const val NEW_ADMIN_USER_ID = "key_sp_admin_user_id"
        const val NEW_AI_USER_INFO = "key_sp_ah_user_info"
        const val NEW_LOGIN_USER = "key_sp_login_user"
        const val NEW_LOGIN_USER_ID = "key_sp_userid"
        const val NEW_TOKEN = "token"
        const val XMPP_USERNAME = "key_xmpp_username"
        const val XMPP_DOMAIN = "key_xmpp_domain"
        const val XMPP_HOST = "key_xmpp_host"
        const val XMPP_PORT = "key_xmpp_port"
        const val XMPP_TOKEN = "key_xmpp_token"
        const val XMPP_TOKEN_EXPIRES_AT = "key_xmpp_token_expires_at"
        const val SHOW_LOCATION_REQUEST_DIALOG = "key_show_location_request_dialog"
        const val SHOW_STRANGER_MSG_EXPAND_TIP = "key_stranger_msg_expand_tip"
        /** 引导提示 */
        const val SHOW_GUIDE_TIP = "key_mix_chat_guide_tip_shown"
        const val MIX_CHAT_MESSAGE_SNAPSHOT_PREFIX = "mix_message_snapshot_v1_"
        /** 待办 sidebar 显示状态 */
        const val MIX_CHAT_TODO_SIDEBAR_SHOWN = "key_mix_chat_todo_sidebar"
        /** 待办 sidebar 显示时间戳 */
        const val MIX_CHAT_TODO_SIDEBAR_SHOWN_TIMESTAMP = "key_mix_chat_todo_sidebar_timestamp"
        /** 功能引导 sidebar 显示状态 */
        const val MIX_CHAT_FEATURE_GUIDE_SIDEBAR_SHOWN = "key_mix_chat_feature_guide_sidebar"
        /** 功能引导 sidebar 显示时间戳 */
        const val MIX_CHAT_FEATURE_GUIDE_SIDEBAR_SHOWN_TIMESTAMP = "key_mix_chat_feature_guide_sidebar_timestamp"
        /** 新朋友展开 */
        const val CONTACT_NEW_FRIEND_EXPAND = "CONTACT_NEW_FRIEND_EXPAND"
        /** 通知权限弹窗展示次数 */
        const val NOTIFICATION_PERMISSION_DIALOG_SHOW_COUNT = "key_notification_permission_dialog_show_count"
        const val REMOVED_RECENT_CONTACTS_KEY_PREFIX = "removed_recent_contacts_v1_"
    }

    /**
     * Default IDs returned by ahUserId and adminUserId when the cache has no stored value.
     */
    private object Token {
        const val AI_USER = "pome_ai"
        const val ADMIN_USER = "pome_admin"
    }
}

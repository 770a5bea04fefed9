/*
 * Reads and writes app settings through KvStore under fixed keys, some suffixed with a user id so
 * each account keeps its own value. Most members are plain getter/setter pairs. The push members
 * instead keep a generated device id and secret, stored together as one "id:secret" string, plus a
 * local revision counter that only grows.
 */
package com.weldalin.pome.config

import androidx.appcompat.app.AppCompatDelegate
import app.storage.KvStore
import java.util.UUID

/**
 * 应用偏好设置存储
 */
object AppPreferences {

    // 订阅相关配置
    fun getUserSubscriptionConfig(): String? = KvStore.getString("user_subscription_config")
    fun setUserSubscriptionConfig(config: String) = KvStore.putString("user_subscription_config", config)

    // 订阅配置提示相关
    fun isShowSubscriptionConfigTip(): Boolean = KvStore.getBoolean("show_subscription_config_tip", true)
    fun setShowSubscriptionConfigTip(show: Boolean) = KvStore.putBoolean("show_subscription_config_tip", show)

    // 应用评分邀请相关
    fun isAppRatingInvitationShown(): Boolean = KvStore.getBoolean("app_rating_invitation_shown")
    fun setAppRatingInvitationShown(shown: Boolean) = KvStore.putBoolean("app_rating_invitation_shown", shown)

    // 主题模式
    fun getThemeMode(): Int = KvStore.getInt("key_theme_mode", AppCompatDelegate.MODE_NIGHT_NO)
    fun setThemeMode(mode: Int) = KvStore.putInt("key_theme_mode", mode)

    // 账号维度默认主页，账号为空时固定为广场。
    fun getDefaultHomeTab(userId: String): HomeStartPage = if (userId.isBlank()) {
        HomeStartPage.PLAZA
    } else {
        HomeStartPage.fromRoute(KvStore.getString("default_home_tab_$userId"))
    }

    /**
     * Writes for a blank id are dropped, which matches the getter never reading such a key.
     */
    fun setDefaultHomeTab(userId: String, page: HomeStartPage) {
        if (userId.isNotBlank()) KvStore.putString("default_home_tab_$userId", page.route)
    }

    // 设备推送绑定关系
    fun getPushDeviceBinding(): String? = KvStore.getString("push_device_binding")

    fun setPushDeviceBinding(value: String) = KvStore.putString("push_device_binding", value)

    // 设备 ID 与凭证保存在本地：已存值有效时复用以保持 deviceId 稳定，否则重新生成。
    @Synchronized
    fun getPushDeviceId(): String = getPushDeviceIdentity().first

    /**
     * Reuses the stored pair only when it splits into exactly two parts of 36 and 64 characters.
     * Anything else, including an absent value, is replaced by a freshly generated pair, which is
     * written back before returning.
     */
    fun getPushDeviceIdentity(): Pair<String, String> {
        val stored = KvStore.getString("push_device_identity").split(':')
        if (stored.size == 2 && stored[0].length == 36 && stored[1].length == 64) return stored[0] to stored[1]
        val deviceId = UUID.randomUUID().toString()
        // Two UUIDs with their dashes removed give 32 + 32 = 64 hex characters, the length the
        // check above accepts.
        val secret = "${UUID.randomUUID()}${UUID.randomUUID()}".replace("-", "")
        KvStore.putString("push_device_identity", "$deviceId:$secret")
        return deviceId to secret
    }

    @Synchronized
    fun getPushDeviceSecret(): String = getPushDeviceIdentity().second

    @Synchronized
    fun nextPushDeviceRevision(serverMax: Long): Long {
        // Example: stored 3 with serverMax 5 gives 6, and stored 9 with serverMax 5 gives 10, so
        // the result is always above any revision seen locally or on the server.
        val next = maxOf(KvStore.getLong("push_device_revision", 0L), serverMax) + 1
        KvStore.putLong("push_device_revision", next)
        return next
    }

    // 按账号保存的关注点赞开关，默认开启。
    fun isFollowLikesEnabled(userId: String): Boolean = KvStore.getBoolean("follow_likes_enabled_$userId", true)

    fun setFollowLikesEnabled(userId: String, enabled: Boolean) {
        KvStore.putBoolean("follow_likes_enabled_$userId", enabled)
    }
}

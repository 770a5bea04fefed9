package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.weldalin.pome.app.App

/**
 * 账号相关的临时数据（如已读通知），清理缓存时整体清空；保存在 "account" 偏好文件中。
 */
object AccountStore {

    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("account", Context.MODE_PRIVATE)

    /** 不存在时返回新的空集合 */
    @JvmStatic
    fun getStringSet(key: String): MutableSet<String> = HashSet(prefs.getStringSet(key, null) ?: emptySet())

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>) {
        prefs.edit().putStringSet(key, HashSet(value)).apply()
    }

    @JvmStatic
    fun clearAll() {
        prefs.edit().clear().apply()
    }
}

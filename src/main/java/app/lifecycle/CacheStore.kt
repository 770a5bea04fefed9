package app.lifecycle

import android.content.Context
import android.content.SharedPreferences
import hybrid.AppContextHolder
import com.google.gson.Gson

/**
 * 聊天模块的键值缓存，保存在 "chat_cache" 偏好文件中；对象按 Gson JSON 存取。
 */
object CacheStore {
    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = AppContextHolder.instance.context.getSharedPreferences("chat_cache", Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def

    @JvmStatic
    fun get(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, def: Long = 0L): Long = prefs.getLong(key, def)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun <T> getObject(key: String, clazz: Class<T>): T? =
        prefs.getString(key, null)?.let { runCatching { gson.fromJson(it, clazz) }.getOrNull() }

    @JvmStatic
    fun putObject(key: String, value: Any?) {
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    @JvmStatic
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}

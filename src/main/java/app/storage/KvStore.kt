package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.weldalin.pome.app.App

/**
 * 应用键值存储（按 key 读写基本类型、字符串集合和字节数组），保存在 "kv_store" 偏好文件中。
 */
object KvStore {

    @JvmStatic
    val instance: KvStore
        get() = this

    /** Java 侧通过 KvStore.store 访问同一份存储 */
    @JvmField
    val store: KvStore = this

    // looked up on each use: the context caches the instance, and a new Application gets its own
    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("kv_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun contains(key: String): Boolean = prefs.contains(key)

    @JvmStatic
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    @JvmStatic
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def

    @JvmStatic
    fun getStringOrNull(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, def: Int = 0): Int = prefs.getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(key: String, def: Long = 0L): Long = prefs.getLong(key, def)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /** 不存在时返回新的空集合 */
    @JvmStatic
    fun getStringSet(key: String): MutableSet<String> = HashSet(prefs.getStringSet(key, null) ?: emptySet())

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>) {
        prefs.edit().putStringSet(key, HashSet(value)).apply()
    }

    /** 字节数组以 Base64 文本保存；不存在时返回空数组 */
    @JvmStatic
    fun getBytes(key: String): ByteArray =
        prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: ByteArray(0)

    @JvmStatic
    fun putBytes(key: String, value: ByteArray) {
        prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply()
    }
}

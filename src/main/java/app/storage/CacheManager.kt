package app.storage

import android.content.Context
import android.util.LruCache
import java.io.File

/**
 * 应用缓存：磁盘缓存目录和进程内的键值缓存。
 */
class CacheManager private constructor() {

    /** 应用缓存根目录，initCacheDir 之后可用 */
    var cacheDir: File? = null
        private set

    fun initCacheDir(context: Context) {
        cacheDir = File(context.cacheDir, "app_cache").apply { mkdirs() }
    }

    /** 进程内的对象缓存，最近使用的 [MAX_ENTRIES] 项保留 */
    class KeyValueCache private constructor() {
        private val cache = LruCache<String, Any>(MAX_ENTRIES)

        fun put(key: String, value: Any) {
            cache.put(key, value)
        }

        fun get(key: String): Any? = cache.get(key)

        fun remove(key: String) {
            cache.remove(key)
        }

        fun clear() = cache.evictAll()

        companion object {
            private const val MAX_ENTRIES = 64
            private val store = KeyValueCache()

            @JvmStatic
            fun store(): KeyValueCache = store
        }
    }

    companion object {
        @JvmStatic
        val instance = CacheManager()

        /** SDK 启动阶段：确保缓存目录存在，并清空上次进程残留的内存缓存 */
        @JvmStatic
        fun initCaches(context: Context) {
            if (instance.cacheDir == null) instance.initCacheDir(context)
            KeyValueCache.store().clear()
        }
    }
}

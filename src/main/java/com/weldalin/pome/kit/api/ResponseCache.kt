package com.weldalin.pome.kit.api

import app.storage.CacheManager
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import java.io.File
import java.lang.reflect.Type

/**
 * 接口响应缓存：成功的数据以 JSON 按 key 存入缓存目录，按策略决定先读缓存还是先请求。
 */
object ResponseCache {

    enum class Strategy {
        /** 只请求，不读写缓存 */
        ONLY_REMOTE,
        /** 先请求并写缓存，请求失败时用缓存 */
        FIRST_REMOTE,
        /** 有缓存直接用，否则请求并写缓存 */
        FIRST_CACHE
    }

    private val gson = Gson()

    private fun file(key: String): File? =
        CacheManager.instance.cacheDir?.let { File(it, "response_" + key.hashCode().toUInt().toString(16)) }

    private fun <T> read(key: String, type: Type): T? = try {
        file(key)?.takeIf { it.exists() }?.readText()?.let { gson.fromJson<T>(it, type) }
    } catch (e: Exception) {
        null
    }

    private fun write(key: String, value: Any?) {
        try {
            file(key)?.writeText(gson.toJson(value))
        } catch (e: Exception) {
            // 写缓存失败不影响请求结果
        }
    }

    @JvmStatic
    fun <T : Any> transformer(key: String, type: Type, strategy: Strategy): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            val remote = upstream.doOnNext { if (strategy != Strategy.ONLY_REMOTE) write(key, it) }
            when (strategy) {
                Strategy.ONLY_REMOTE -> remote
                Strategy.FIRST_REMOTE -> remote.onErrorResumeNext { error: Throwable ->
                    read<T>(key, type)?.let { Observable.just(it) } ?: Observable.error(error)
                }
                Strategy.FIRST_CACHE -> Observable.defer { read<T>(key, type)?.let { Observable.just(it) } ?: remote }
            }
        }
}

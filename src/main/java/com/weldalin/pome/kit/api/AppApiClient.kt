package com.weldalin.pome.kit.api

import account.SessionManager
import com.google.gson.Gson
import com.sellarel.fdroid.exception.ApiException
import com.sellarel.fdroid.mvp.model.api.bean.FDApiFinish
import com.sellarel.fdroid.mvp.model.api.bean.FDResponse
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import network.NetworkConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 应用接口客户端：Retrofit 实例、请求体、响应转换，以及把页面回调包装成 Rx 订阅者。
 *
 * 请求默认带上当前账号的 Token 头；声明了 SkipToken 头的请求不带。
 */
class AppApiClient private constructor() {

    private val gson = com.weldalin.pome.util.GsonUtil.gson
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(NetworkConfig.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(NetworkConfig.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(NetworkConfig.writeTimeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val builder = request.newBuilder().removeHeader(HEADER_SKIP_TOKEN)
                val skip = request.header(HEADER_SKIP_TOKEN)?.toBoolean() == true
                if (!skip && request.header(HEADER_TOKEN) == null) {
                    val token = SessionManager.currentAccount().token
                    if (!token.isNullOrEmpty()) builder.header(HEADER_TOKEN, token)
                }
                chain.proceed(builder.build())
            }
            .build()
    }

    /** 指定服务地址的 Retrofit（按地址缓存） */
    fun retrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /** 聊天接口的 Retrofit，与应用接口共用同一客户端 */
    fun chatRetrofit(baseUrl: String): Retrofit = retrofit(baseUrl)

    /** 由 key, value, key, value ... 组成 JSON 请求体 */
    fun json(vararg pairs: Any?): RequestBody {
        val map = LinkedHashMap<String, Any?>()
        var i = 0
        while (i + 1 < pairs.size) {
            map[pairs[i].toString()] = pairs[i + 1]
            i += 2
        }
        return gson.toJson(map).toRequestBody(JSON)
    }

    /** 同步执行请求并取出数据；HTTP 或业务失败时抛出 ApiException */
    fun <T> call(call: Call<out FDResponse<T>>): T {
        val response = call.execute()
        if (!response.isSuccessful) throw ApiException(response.code(), NetworkConfig.dataErrorMessage)
        return unwrap(response.body())
    }

    /** 同步执行请求并取出数据；HTTP 失败时抛出 HttpException，业务失败时抛出 ApiException */
    fun <T> callWithHttpError(call: Call<out FDResponse<T>>): T {
        val response = call.execute()
        if (!response.isSuccessful) throw HttpException(response)
        return unwrap(response.body())
    }

    private fun <T> unwrap(body: FDResponse<T>?): T {
        if (body == null) throw ApiException(500, NetworkConfig.dataErrorMessage)
        if (!body.isSuccess) throw ApiException(body)
        @Suppress("UNCHECKED_CAST")
        return (body.data ?: Optional.empty()) as T
    }

    /** 只检查业务码，向下游传递整个响应 */
    fun <T, R : FDResponse<T>> responseTransformer(): ObservableTransformer<R, R> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).map { if (it.isSuccess) it else throw ApiException(it) }
    }

    /** 取出数据（数据为空时传递 Optional.empty()） */
    fun <T> resultTransformer(): ObservableTransformer<FDResponse<T>, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).map { unwrap(it) }
    }

    /** 取出可能为空的数据，包装为 Optional */
    fun <T> dataTransformer(): ObservableTransformer<FDResponse<T>, Optional<T>> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).map {
            if (!it.isSuccess) throw ApiException(it)
            Optional(it.data)
        }
    }

    /** 只关心成功与否 */
    fun <T> emptyTransformer(): ObservableTransformer<FDResponse<T>, Optional<Void>> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).map {
            if (!it.isSuccess) throw ApiException(it)
            Optional.empty()
        }
    }

    /** 原样传递，只切到 IO 线程 */
    fun <T> rawTransformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io())
    }

    /**
     * 把页面回调包装成订阅者：开始时 start/onStart，成功时 success/onSuccess/onNext/onResult，
     * 失败时 fail/onError/onFailure（附提示文字），最后 stop/onStop。回调在主线程执行。
     */
    fun createObserver(callback: Any?): Observer<Any?> {
        @Suppress("UNCHECKED_CAST")
        if (callback is Observer<*>) return callback as Observer<Any?>
        return CallbackObserver(callback)
    }

    fun wrap(callback: Any?): Observer<Any?> = createObserver(callback)
    fun wrapCallback(callback: Any?): Observer<Any?> = createObserver(callback)
    fun toObserver(callback: Any?): Observer<Any?> = createObserver(callback)
    fun withCallback(callback: Any?): Observer<Any?> = createObserver(callback)
    fun create(callback: Any?): Observer<Any?> = createObserver(callback)
    fun observer(callback: Any?): Observer<Any?> = createObserver(callback)
    fun subscriber(callback: Any?): Observer<Any?> = createObserver(callback)
    fun execute(callback: Any?): Observer<Any?> = createObserver(callback)

    private class CallbackObserver(private val callback: Any?) : Observer<Any?> {
        override fun onSubscribe(d: Disposable) {
            Callbacks.start(callback)
        }

        override fun onNext(t: Any) {
            Callbacks.success(callback, t)
        }

        override fun onError(e: Throwable) {
            Callbacks.fail(callback, e)
            Callbacks.stop(callback)
        }

        override fun onComplete() {
            Callbacks.stop(callback)
        }
    }

    /** 页面回调的统一调用：回调类型各自命名了开始、成功、失败、结束方法 */
    object Callbacks {
        /**
         * The callback's method for one of [names]: the one its own class (or the nearest
         * superclass) declares wins, so an override of a later name (onLoaded, onStart) beats a
         * default of an earlier one that a base class declares; then the order of [names].
         */
        private fun find(target: Any, names: Array<String>, params: Int): Method? {
            val methods = target.javaClass.methods.filter { it.name in names && it.parameterCount == params }
            if (methods.isEmpty()) return null
            fun depth(m: Method): Int {
                var c: Class<*>? = target.javaClass
                var d = 0
                while (c != null && c != m.declaringClass) {
                    c = c.superclass
                    d++
                }
                return if (c == null) Int.MAX_VALUE else d
            }
            return methods.sortedWith(compareBy<Method>({ depth(it) }, { names.indexOf(it.name) }, { if (it.isBridge) 1 else 0 }))
                .first().also { it.isAccessible = true }
        }

        private fun invoke(target: Any?, names: Array<String>, vararg args: Any?): Boolean {
            if (target == null) return false
            val method = find(target, names, args.size) ?: return false
            method.isAccessible = true
            // A callback that takes the data itself gets what an Optional (dataTransformer) wraps.
            val values = args.mapIndexed { i, arg ->
                if (arg is Optional<*> && !method.parameterTypes[i].isInstance(arg)) arg.getIncludeNull() else arg
            }.toTypedArray()
            runOnMain { method.invoke(target, *values) }
            return true
        }

        private fun runOnMain(block: () -> Unit) {
            AndroidSchedulers.mainThread().scheduleDirect(block)
        }

        @JvmStatic
        fun start(callback: Any?) {
            if (callback is FDApiFinish<*>) runOnMain { callback.start() } else invoke(callback, arrayOf("start", "onStart"))
        }

        @JvmStatic
        fun stop(callback: Any?) {
            if (callback is FDApiFinish<*>) runOnMain { callback.stop() } else invoke(callback, arrayOf("stop", "onStop"))
        }

        @JvmStatic
        fun success(callback: Any?, data: Any?) {
            if (callback is FDApiFinish<*>) {
                @Suppress("UNCHECKED_CAST")
                runOnMain { (callback as FDApiFinish<Any?>).success(data) }
            } else {
                invoke(callback, arrayOf("onSuccess", "success", "onNext", "onResult", "onLoaded", "onList"), data)
            }
        }

        @JvmStatic
        fun fail(callback: Any?, error: Throwable) {
            val info = messageOf(error)
            if (callback is FDApiFinish<*>) {
                runOnMain {
                    if (error !is ApiException || callback.apiFail(error)) callback.fail(error, info)
                }
                return
            }
            if (callback == null) return
            runOnMain {
                // onApiError answers whether a refusal of the server still goes on to onError.
                val apiHook = if (error is ApiException) find(callback, arrayOf("onApiError"), 1) else null
                if (apiHook != null && apiHook.invoke(callback, error) == false) return@runOnMain
                val withInfo = find(callback, arrayOf("onError", "fail", "onFailure"), 2)
                if (withInfo != null) {
                    withInfo.invoke(callback, error, info)
                } else {
                    find(callback, arrayOf("onError", "onFailure"), 1)?.invoke(callback, error)
                }
            }
        }

        /** 失败的提示文字：业务失败用服务端信息，其余按超时、网络、数据异常分类 */
        @JvmStatic
        fun messageOf(error: Throwable): String = when (error) {
            is ApiException -> error.message ?: NetworkConfig.dataErrorMessage
            is SocketTimeoutException -> NetworkConfig.timeoutMessage
            is HttpException -> NetworkConfig.dataErrorMessage
            is IOException -> NetworkConfig.networkErrorMessage
            else -> error.message ?: NetworkConfig.dataErrorMessage
        }
    }

    companion object {
        private const val HEADER_TOKEN = "Token"
        private const val HEADER_SKIP_TOKEN = "SkipToken"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmField
        val instance = AppApiClient()

        @JvmStatic
        @get:JvmName("appHttpValue")
        val appHttp: AppHttp by lazy { AppHttp(instance) }

        @JvmStatic
        fun getInstance(): AppApiClient = instance

        @JvmStatic
        fun getAppHttp(): AppHttp = appHttp

        /** 启动时创建接口实例 */
        @JvmStatic
        fun install() {
            appHttp
        }

        @JvmStatic fun api(): AppHttp = appHttp
        @JvmStatic fun http(): AppHttp = appHttp
        @JvmStatic fun handler(): AppApiClient = instance
        @JvmStatic fun callbacks(): AppApiClient = instance
        @JvmStatic fun subscribers(): AppApiClient = instance
        @JvmStatic fun observers(): AppApiClient = instance
        @JvmStatic fun errorHandler(): AppApiClient = instance
        @JvmStatic fun getResponseHandler(): AppApiClient = instance

        @JvmStatic
        val observerFactory: AppApiClient get() = instance

        @JvmStatic
        val callbackAdapter: AppApiClient get() = instance

        /** 是否为指定的业务码或 HTTP 状态码 */
        @JvmStatic
        fun hasErrorCode(error: Throwable?, code: Int): Boolean = when (error) {
            is ApiException -> error.code == code
            is HttpException -> error.code() == code
            else -> false
        }
    }
}

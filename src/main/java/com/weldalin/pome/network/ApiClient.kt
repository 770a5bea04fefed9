/*
 * Gives lazily created Retrofit service proxies, each built through NetworkBridge on first access,
 * along with wrappers that run a suspend call on Dispatchers.IO. executeApi turns a BaseResp into
 * ApiResult.Success when isSuccess holds, into Failure with the server code and message otherwise,
 * and into Error when an exception is thrown. The other helpers route into it with logging on or
 * off. Coroutine cancellation is always rethrown, so the callers' scopes still cancel normally.
 */
package com.weldalin.pome.network

import app.api.BadgeApi
import app.api.ClubApi
import app.api.ContactApi
import app.api.HashIdApi
import app.api.MessageApi
import app.api.PushApi
import app.api.TodoShareApi
import com.weldalin.pome.network.core.BaseResp
import network.error.ApiExceptionHandler
import network.error.ApiResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrofit 服务访问入口。
 */
object ApiClient {
    val bridge = NetworkBridge
    /**
     * Each lazy property calls NetworkBridge on its first read. If no host bridge is registered
     * yet, that read throws, and the next read tries again, since a failed lazy initializer stores
     * nothing.
     */
    val userApi by lazy { provideUserApi() }
    val clubApi by lazy { provideClubApi() }
    val messageApi by lazy { provideMessageApi() }
    val authApi by lazy { provideAuthApi() }
    val hashIdApi by lazy { provideHashIdApi() }
    val todoShareApi by lazy { provideTodoShareApi() }
    val badgeApi by lazy { provideBadgeApi() }

    private fun provideUserApi(): ContactApi {
        return NetworkBridge.createService(ContactApi::class.java) as ContactApi
    }

    private fun provideClubApi(): ClubApi {
        return NetworkBridge.createService(ClubApi::class.java) as ClubApi
    }

    private fun provideMessageApi(): MessageApi {
        return NetworkBridge.createService(MessageApi::class.java) as MessageApi
    }

    private fun provideAuthApi(): PushApi {
        return NetworkBridge.createService(PushApi::class.java) as PushApi
    }

    private fun provideHashIdApi(): HashIdApi {
        return NetworkBridge.createService(HashIdApi::class.java) as HashIdApi
    }

    private fun provideTodoShareApi(): TodoShareApi {
        return NetworkBridge.createService(TodoShareApi::class.java) as TodoShareApi
    }

    private fun provideBadgeApi(): BadgeApi {
        return NetworkBridge.createService(BadgeApi::class.java) as BadgeApi
    }

    /**
     * Exceptions thrown by the call are logged through ApiExceptionHandler. Server-side failures
     * come back as Failure without being logged.
     */
    suspend fun <S, T> S.executeAndLog(call: suspend S.() -> BaseResp<T>): ApiResult<T> {
        return executeApi(call, true)
    }

    /** executeAndLog for callers outside ApiClient, which receive it as the lambda's argument. */
    suspend fun <T> executeAndLog(call: suspend (ApiClient) -> BaseResp<T>): ApiResult<T> =
        executeAndLog(this, call)

    /**
     * executeAndLog on a given service, passed to the lambda as its argument. Its JVM name differs:
     * (service, lambda) is also the JVM shape of the extension form above.
     */
    @JvmName("executeAndLogOn")
    suspend fun <S, T> executeAndLog(api: S, call: suspend (S) -> BaseResp<T>): ApiResult<T> =
        api.executeApi({ call(this) }, true)

    /** executeAndLog for callers that hold the service in a value. */
    suspend fun <S, T> safeCall(service: S, call: suspend (S) -> BaseResp<T>): ApiResult<T> =
        service.executeAndLog { call(this) }

    /**
     * Gives the same result as executeAndLog, but exceptions become Error without passing through
     * ApiExceptionHandler.
     */
    suspend fun <S, T> S.executeSilently(call: suspend S.() -> BaseResp<T>): ApiResult<T> {
        return executeApi(call, false)
    }

    suspend fun <S, T> S.executeApi(
        call: suspend S.() -> BaseResp<T>,
        logOnError: Boolean,
    ): ApiResult<T> {
        return try {
            // Only the call itself moves to IO; the result is built back in the caller's context.
            val response = withContext(Dispatchers.IO) { call() }
            if (response.isSuccess()) {
                ApiResult.Success(response.data)
            } else {
                // A null message becomes an empty string, so Failure always carries text.
                ApiResult.Failure(response.code, response.msg.orEmpty())
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Exception) {
            if (logOnError) {
                ApiExceptionHandler.handleThrowable(throwable)
            }
            ApiResult.Error(throwable)
        }
    }

    /**
     * Returns the raw value with no BaseResp check. Exceptions are always logged and give null, so
     * when T is nullable, a failure cannot be told apart from a null result.
     */
    suspend fun <S, T> S.onlyCall(call: suspend S.() -> T): T? {
        return try {
            withContext(Dispatchers.IO) { call() }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Exception) {
            ApiExceptionHandler.handleThrowable(throwable)
            null
        }
    }
}

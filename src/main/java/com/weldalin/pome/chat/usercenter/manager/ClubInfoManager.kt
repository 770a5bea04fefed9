/*
 * Serves club data from a 20-entry in-memory LRU cache, falling back to the club API on a miss,
 * and wraps club API calls into MembershipResult values. Every network call goes through
 * clubRequest, which rethrows if the coroutine was cancelled while the request ran.
 * Membership-changing calls record the selected chat id before their request and hand it to
 * onMembershipChanged, which drops the cached entry and only broadcasts and saves a draft if that
 * selection is unchanged. The callback-style entry point runs on the IO dispatcher and delivers
 * results on the main thread through a shared Handler.
 */
package com.weldalin.pome.chat.usercenter.manager

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LruCache

import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.network.core.BaseResp
import com.weldalin.pome.network.dto.club.ClubInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import hybrid.AppContextHolder
import app.lifecycle.LiveDataBus
import network.error.ApiResult

/**
 * Single shared instance; the private constructor forces callers through getInstance.
 */
class ClubInfoManager private constructor() {

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread finished the
     * fetch.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds at most 20 clubs keyed by club id; a 21st put evicts the least recently used entry.
     */
    private val cache = LruCache<String, ClubInfo>(20)

    /**
     * 获取俱乐部信息（优先从缓存，缓存未命中则请求网络）
     */
    suspend fun getClubInfo(clubId: String, forceRefresh: Boolean = false): ClubInfo? {
        return try {
            // forceRefresh skips only the cache read; fetchFromNetwork still writes the fresh
            // result back into the cache.
            val cached = if (forceRefresh) null else getCachedClubInfo(clubId)
            cached ?: fetchFromNetwork(clubId)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a null
            // result.
            throw e
        } catch (e: Exception) {
            Log.e("ClubInfoManager", "Failed to get club info", e)
            // Any other failure, including API Failure and Error results converted to exceptions
            // by fetchFromNetwork, becomes null.
            null
        }
    }
    
    /**
     * 异步获取俱乐部信息并通过回调通知结果
     */
    fun requestClubInfo(clubId: String, callback: ClubInfoCallback?) {
        // Each call launches on a new IO scope, so the fetch continues after the caller returns
        // and the result arrives only through the callback.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val info = getClubInfo(clubId)
                if (info != null) {
                    postSuccess(info, callback)
                } else {
                    // getClubInfo returns null for both missing clubs and failed requests, so both
                    // reach the callback as this same error.
                    postError(NullPointerException("Club not found"), callback)
                }
            }
            catch (e: Exception) {
                // Cancellation rethrown by getClubInfo is also an Exception, so it is caught here
                // and reported as an error.
                postError(e, callback)
            }
        }
    }

    /**
     * Same as requestClubInfo but with a non-null callback.
     */
    fun loadClubInfo(clubId: String, callback: ClubInfoCallback) {
        requestClubInfo(clubId, callback)
    }

    /**
     * 确保已加入俱乐部（未加入则先加入），并返回刷新后的俱乐部信息
     */
    suspend fun ensureJoined(info: ClubInfo): MembershipResult {
        // Snapshot of the selected chat; it is compared again after each network step, and any
        // change aborts with an account-switched failure.
        val currentChatId = AppContextHolder.chatNavigator()?.getSelectedChatId()
        val membership = membershipStatus(info.id)
        if (membership is MembershipResult.Failure) return membership
        if (currentChatId != AppContextHolder.chatNavigator()?.getSelectedChatId()) {
            return MembershipResult.Failure("账号已切换，请重新进入")
        }
        // Only Success can reach here, and membershipStatus puts a Boolean in it.
        val joined = (membership as MembershipResult.Success<Boolean>).data

        val latestInfo = if (joined) {
            // Already a member: the cache entry is dropped and the change event posted, but with
            // joined left false no draft is saved.
            onMembershipChanged(info.id, currentChatId)
            info
        } else {
            when (val result = joinClub(info.id)) {
                is MembershipResult.Failure -> return result
                is MembershipResult.Success<*> -> result.data as ClubInfo
            }
        }
        if (currentChatId != AppContextHolder.chatNavigator()?.getSelectedChatId()) {
            return MembershipResult.Failure("账号已切换，请重新进入")
        }
        // Forced refresh picks up server-side changes from the join; the cache entry was already
        // removed by onMembershipChanged.
        val refreshed = getClubInfo(info.id, forceRefresh = true)
        if (refreshed == null) {
            // Refresh failed, so the member count is raised to at least 1 for the just-joined
            // club, e.g. 0 becomes 1 while 5 stays 5; this mutates the object in place.
            latestInfo.num = maxOf(1, latestInfo.num)
        }
        val finalInfo = refreshed ?: latestInfo
        if (currentChatId != AppContextHolder.chatNavigator()?.getSelectedChatId()) {
            return MembershipResult.Failure("账号已切换，请重新进入")
        }
        // Needed for the fallback path, where nothing was cached by fetchFromNetwork.
        cacheClubInfo(finalInfo)
        return MembershipResult.Success(finalInfo)
    }

    private suspend fun fetchFromNetwork(clubId: String): ClubInfo {
        // A Failure becomes an IllegalStateException carrying the server message and an Error
        // rethrows its original throwable; getClubInfo catches both.
        return when (val result = clubRequest { clubApi.getClub(clubId) }) {
            is ApiResult.Success -> result.data.also(::cacheClubInfo)
            is ApiResult.Failure -> throw IllegalStateException(result.message)
            is ApiResult.Error -> throw result.throwable
        }
    }

    private fun postSuccess(info: ClubInfo, callback: ClubInfoCallback?) {
        // The post happens even with a null callback; it then does nothing on the main thread.
        handler.post { callback?.onResult(ClubResult.Success(info)) }
    }

    private fun postError(e: Throwable, callback: ClubInfoCallback?) {
        handler.post { callback?.onResult(ClubResult.Error(e)) }
    }

    fun cacheClubInfo(info: ClubInfo) {
        // All reads, writes and removals lock on the cache object itself, matching
        // onMembershipChanged.
        synchronized(cache) {
            cache.put(info.id, info)
        }
    }

    fun getCachedClubInfo(clubId: String): ClubInfo? {
        return synchronized(cache) {
            cache.get(clubId)
        }
    }
    
    /**
     * 解析俱乐部 ID（必要时通过接口解码）
     */
    suspend fun resolveClubId(shareUrl: String): String? {
        val value = shareUrl.trim()
        // Blank input after trimming yields null without a request.
        if (value.isEmpty()) return null
        // Numeric values are treated as plain IDs and returned without a network call.
        if (value.toLongOrNull() != null) return value
        // Non-numeric input is sent for decoding and accepted only if the decoded value is
        // numeric; a non-numeric decode result or any failure gives null.
        return when (val result = clubRequest {
            hashIdApi.convertHashIds(NetworkBridge.signJson(mapOf("mode" to "decode", "value" to value)))
        }) {
            is ApiResult.Success -> result.data?.value?.takeIf { it.toLongOrNull() != null }
            is ApiResult.Failure -> null
            is ApiResult.Error -> null
        }
    }

    suspend fun convertShareId(mode: String, value: String): MembershipResult {
        return when (val result = clubRequest {
            hashIdApi.convertHashIds(NetworkBridge.signJson(mapOf("mode" to mode, "value" to value)))
        }) {
            is ApiResult.Success -> {
                val resolved = result.data.value
                // A successful response with a blank value is still reported as an invalid share
                // identifier.
                if (resolved.isNullOrBlank()) MembershipResult.Failure("分享标识无效") else MembershipResult.Success(result.data.value)
            }
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "分享标识无效" })
            is ApiResult.Error -> MembershipResult.Failure("分享信息加载失败，请重试")
        }
    }

    suspend fun createClub(name: String): MembershipResult {
        // Request body with a fixed club_type of 2, signed through NetworkBridge.signJson.
        val body = NetworkBridge.signJson(mapOf("club" to mapOf("name" to name, "club_type" to 2)))
        return when (val result = clubRequest { clubApi.createClub(body) }) {
            is ApiResult.Success -> MembershipResult.Success(result.data)
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "创建失败" })
            is ApiResult.Error -> MembershipResult.Failure("创建失败，请稍后重试")
        }
    }

    suspend fun joinClub(clubId: String): MembershipResult {
        val currentChatId = AppContextHolder.chatNavigator()?.getSelectedChatId()
        return when (val result = clubRequest { clubApi.joinClub(clubId) }) {
            is ApiResult.Success -> {
                // joined=true makes onMembershipChanged save a draft with the interest name from
                // the response.
                onMembershipChanged(clubId, currentChatId, joined = true, interestName = result.data.interestName)
                MembershipResult.Success(result.data)
            }
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "加入失败" })
            is ApiResult.Error -> MembershipResult.Failure("加入失败，请稍后重试")
        }
    }

    suspend fun membershipStatus(clubId: String): MembershipResult {
        // Loads every club the user belongs to and reports whether any has this id, wrapped as
        // Success<Boolean>.
        return when (val result = clubRequest { clubApi.getMyClubs() }) {
            is ApiResult.Success -> MembershipResult.Success(result.data.any { it.id == clubId })
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "俱乐部状态加载失败" })
            is ApiResult.Error -> MembershipResult.Failure("俱乐部状态加载失败，请稍后重试")
        }
    }

    suspend fun leaveClub(clubId: String): MembershipResult {
        val currentChatId = AppContextHolder.chatNavigator()?.getSelectedChatId()
        return when (val result = clubRequest { clubApi.leaveClub(clubId) }) {
            is ApiResult.Success -> {
                onMembershipChanged(clubId, currentChatId, joined = false)
                MembershipResult.Success(Unit)
            }
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "退出失败" })
            is ApiResult.Error -> MembershipResult.Failure("退出失败，请稍后重试")
        }
    }

    suspend fun deleteAllMatches(clubId: String): MembershipResult {
        val currentChatId = AppContextHolder.chatNavigator()?.getSelectedChatId()
        return when (val result = clubRequest { clubApi.removeClubMatches(clubId) }) {
            is ApiResult.Success -> {
                // Treated like leaving: the cache entry is dropped and the change event posted
                // without saving a draft.
                onMembershipChanged(clubId, currentChatId, joined = false)
                MembershipResult.Success(Unit)
            }
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "清除失败" })
            is ApiResult.Error -> MembershipResult.Failure("清除失败，请重试")
        }
    }

    suspend fun acceptInvite(clubId: String, userCode: String): MembershipResult {
        val currentChatId = AppContextHolder.chatNavigator()?.getSelectedChatId()
        // Sends an empty signed body.
        return when (val result = clubRequest { clubApi.updateClubMatch(clubId, userCode, NetworkBridge.signJson(emptyMap())) }) {
            is ApiResult.Success -> {
                onMembershipChanged(clubId, currentChatId, joined = true)
                MembershipResult.Success(Unit)
            }
            is ApiResult.Failure -> MembershipResult.Failure(result.message.ifBlank { "接受邀请失败" })
            is ApiResult.Error -> MembershipResult.Failure("接受邀请失败，请重试")
        }
    }

    fun onMembershipChanged(clubId: String, currentChatId: String?, joined: Boolean = false, interestName: String? = null) {
        synchronized(cache) {
            cache.remove(clubId)
        }
        // Skips the event and draft if the selected chat changed during the request; two null ids
        // still count as equal, posting the event but saving no draft.
        if (currentChatId == AppContextHolder.chatNavigator()?.getSelectedChatId()) {
            LiveDataBus.post("club_membership_changed", clubId)
            if (joined && currentChatId != null) {
                AppContextHolder.chatNavigator()?.saveDraft(currentChatId, clubId, interestName)
            }
        }
    }

    private suspend fun <T> clubRequest(block: suspend ApiClient.() -> BaseResp<T>): ApiResult<T> {
        val result = ApiClient.executeAndLog(block)
        // Throws CancellationException if the coroutine was cancelled while the request ran, so
        // callers never act on a late result.
        coroutineContext.ensureActive()
        return result
    }
    
    companion object {
        @Volatile
        private var instance: ClubInfoManager? = null

        fun getInstance(): ClubInfoManager {
            // Double-checked locking on the volatile field creates the instance at most once.
            return instance ?: synchronized(this) {
                instance ?: ClubInfoManager().also { instance = it }
            }
        }
    }

    /**
     * Success data type depends on the call, e.g. Boolean from membershipStatus and Unit from
     * leaveClub.
     */
    sealed class MembershipResult {
        data class Success<T>(val data: T) : MembershipResult()
        data class Failure(val message: String) : MembershipResult()
    }

    /**
     * Result shape handed to ClubInfoCallback on the main thread.
     */
    sealed class ClubResult {
        data class Error(val exception: Throwable) : ClubResult()
        data class Success<T>(val data: T) : ClubResult()
    }
}

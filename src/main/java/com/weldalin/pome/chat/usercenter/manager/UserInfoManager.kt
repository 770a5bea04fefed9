/*
 * Serves user records from one process-wide instance, checking a 20-entry in-memory LRU first,
 * then the database, then the chat navigator's remote lookup. A per-user mutex keeps concurrent
 * loads of the same id to one. A separate expiry map decides freshness: deleted users always count
 * as fresh, and records with no expiry entry count as stale. Remote results pass through
 * saveUserToCacheAndDb, which writes the cache and database, sets a one-hour expiry and calls
 * RecentConversationStore when the user is deleted or the profile changed.
 */
package com.weldalin.pome.chat.usercenter.manager

import android.os.SystemClock
import android.util.LruCache

import hybrid.AppContextHolder
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.network.dto.user.UserInfo

import dao.UserDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import ui.util.Logger

import app.chat.pageswitch.UserInfoMapper

class UserInfoManager private constructor() {
    companion object {
        @Volatile
        private var instance: UserInfoManager? = null

        fun getOrCreate(): UserInfoManager {
            // Double-checked locking: the @Volatile field lets later callers skip the lock once
            // the instance is published.
            return instance ?: synchronized(this) {
                instance ?: UserInfoManager().also { instance = it }
            }
        }
    }

    private val userCache = LruCache<String, UserInfo>(20)
    // userId -> Mutex
    private val userMutexes = LruCache<String, Mutex>(100)
    // userId -> expiry time
    private val expiryTimes = mutableMapOf<String, Long>()
    fun getCachedUser(userId: String): UserInfo? {
        synchronized(userCache) {
            return userCache.get(userId)
        }
    }
    fun cacheUser(user: UserInfo) {
        synchronized(userCache) {
            userCache.put(user.id, user)
        }
    }

    // ✅ 添加 Mutex 防止并发重复查询（超过100个ID时最久未使用的会被移除）
    private fun getUserMutex(userId: String): Mutex {
        // Get-or-create runs under the lock, so concurrent callers for one id receive the same
        // Mutex while it stays in the LRU.
        synchronized(userMutexes) {
            // userId -> Mutex
            return userMutexes.get(userId)
                ?: Mutex().also { userMutexes.put(userId, it) }
        }
    }

    /**
     * 根据 UserId 获取用户信息（带缓存）
     * 如果缓存中没有，则从数据库或网络查询
     *
     * @param userId 用户 ID
     * @return 用户信息，失败时为 null
     */
    suspend fun getUserInfo(userId: String, forceRefresh: Boolean = false): UserInfo? {
        return try {
            // 强制刷新则不检查缓存直接走网络请求
            if (forceRefresh) {
                // The non-local return exits getUserInfo with the network result and skips every
                // freshness check.
                getUserMutex(userId).withLock {
                    return fetchFromNetwork(userId)
                }
            }

            // 先查缓存（如果没过期）,优先内存缓存
            getCachedUser(userId)?.let {
                if (isFresh(it)) {
                    return it
                }
            }
            // Example: two callers miss at once. The first loads the user and sets an expiry. The
            // second then gets the lock, and the re-check finds the record fresh.
            return getUserMutex(userId).withLock {
                // 双重检查：获取锁后再次检查缓存（防止并发时重复查询）
                getCachedUser(userId)?.let {
                    if (isFresh(it)) return@withLock it
                }
                // 缓存中没有或已过期，从DB中查
                queryUserFromDb(userId)?.let {
                    // A stale database copy is still cached, so fetchFromNetwork finds it in
                    // memory instead of querying again.
                    cacheUser(it)
                    // 确保返回同时符合刷新规则
                    if (isFresh(it)) return@withLock it
                }
                // 网络请求获取
                fetchFromNetwork(userId)
            }
        } catch (e: Exception) {
            Logger.error("UserInfoManager", "Failed to get user info", e)
            null
        }
    }

    private fun setExpiry(userId: String, expiryMs: Long){
        synchronized(expiryTimes) {
            expiryTimes[userId] = SystemClock.elapsedRealtime() + expiryMs
        }
    }

    private fun isFresh(user: UserInfo): Boolean {
        // Deleted users never expire and are never refetched.
        if (user.isDeleted()) return true // 已经删除视为有效
        return synchronized(expiryTimes) {
            val expiry = expiryTimes[user.id]
            if (expiry != null) {
                // elapsedRealtime is monotonic, so wall-clock changes do not affect freshness.
                // Example: set at 10,000 ms with 3,600,000 ms gives freshness until 3,610,000 ms.
                SystemClock.elapsedRealtime() < expiry
            } else false
        }
    }

    private suspend fun fetchFromNetwork(userId: String): UserInfo? {
        Logger.info("UserInfoManager", "fetchFromNetwork: userId=$userId")
            return withContext(Dispatchers.IO) {
                val currentFromDb = getCachedUser(userId) ?:queryUserFromDb(userId)?.also { cacheUser(it) }
                val navigator = AppContextHolder.getChatNavigator()
                val remote = navigator?.findUser(userId) ?: run {
                    // 获取失败时，本地数据在1分钟内视为有效，避免重复请求
                    setExpiry(userId,60000)
                    return@withContext currentFromDb
                }
                Logger.info("UserInfoManager", "fetchFromNetwork: success, saving to cache and db")
                // 保存数据
                saveUserToCacheAndDb(remote)
                remote
            }
    }
    
    /**
     * Only these four fields count as a profile change. Other differences do not reach
     * RecentConversationStore.
     */
    private fun isProfileChanged(oldUser: UserInfo, newUser: UserInfo): Boolean {
        return oldUser.nickname != newUser.nickname ||
               oldUser.remarkTitle != newUser.remarkTitle ||
               oldUser.avatar != newUser.avatar ||
               oldUser.status != newUser.status
    }
    
    // ✅ 从数据库查询用户
    private suspend fun queryUserFromDb(userId: String): UserInfo? {
        return withContext(Dispatchers.IO) {
            UserDao.findById(userId)?.let {
                UserInfoMapper.toUserInfo(it)
            }
        }
    }
    
    // ✅ 保存用户到缓存和数据库
    suspend fun saveUserToCacheAndDb(user: UserInfo) {
        // The old value is read before the cache is overwritten, so the comparison sees the
        // previous state.
        val oldUser = getCachedUser(user.id) ?: queryUserFromDb(user.id)
        cacheUser(user)
        saveUserToDb(user)
        // 缓存过期时间（1小时）
        setExpiry(user.id,3600000L)
        // With no earlier record, only a deleted user triggers the call.
        if (user.isDeleted() || oldUser?.let { isProfileChanged(it, user) } == true) {
            RecentConversationStore.onUserRemoved(user.id)
        }
    }
    
    // ✅ 保存用户到数据库
    private suspend fun saveUserToDb(user: UserInfo) {
        withContext(Dispatchers.IO) {
            UserDao.insertAll(listOf(UserInfoMapper.toEntity(user)))
        }
    }

    /**
     * 获取缓存的用户信息（不触发网络请求）
     */
    fun getCachedUserById(userId: String): UserInfo? {
        // No freshness check is made, so an expired entry is still returned.
        return getCachedUser(userId)
    }
}

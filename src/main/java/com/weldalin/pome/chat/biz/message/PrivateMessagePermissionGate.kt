/*
 * Gates sending a private message: runIfAllowed drops the send when BlockedUserChecker reports a
 * deleted recipient, and otherwise runs onAllowed at once on the caller's thread. The object also
 * holds a main-thread coroutine scope, a permission cache keyed by user pair, and a map of waiting
 * callbacks. The private helpers give cached verdicts a time limit and least-recently-used order,
 * and report denials through MessageSender. invalidate returns without touching the cache.
 */
package com.weldalin.pome.chat.biz.message

import android.os.SystemClock
import app.chat.support.BlockedUserChecker
import app.util.MessageSender
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.network.dto.message.PrivateMessagePermission
import network.error.ApiResult
import ui.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.prefs.ChatSettings

/**
 * 私信发送权限 Gate：
 * - 网络中重复触发同一对象的校验时合并 pending action。
 * - 权限结论只保留短 TTL 内存缓存。
 * - 目前网络校验未启用：runIfAllowed 只做接收方检查后直接执行，invalidate 不做任何事。
 */
object PrivateMessagePermissionGate {

    /**
     * Holds a verdict and its deadline on the SystemClock.elapsedRealtime clock, which keeps
     * counting through sleep and ignores wall-clock changes.
     */
    private data class CacheEntry(
        val permission: PrivateMessagePermission,
        val expiresAt: Long
    )

    /**
     * SupervisorJob stops one failed launch from cancelling the scope. Dispatchers.Main.immediate
     * keeps launched blocks on the main thread, so the plain maps below need no lock.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Keeps insertion order. findPermission and putPermission re-insert on each hit or write, so
     * the first key is the least recently used one.
     */
    private val cache = LinkedHashMap<String, CacheEntry>()
    private val pendingChecks = mutableMapOf<String, MutableList<() -> Unit>>()

    fun runIfAllowed(message: MessageTransformModel, onAllowed: () -> Unit) {
        /**
         * Returns without calling onAllowed and without showing any message.
         */
        if (BlockedUserChecker.isAnyRecipientDeleted(message)) return
        onAllowed()
        // 网络权限校验未启用，以下代码不会执行
        return
        val recipientUserCode = message.otherUserId.orEmpty()
        scope.launch {
            val cacheKey = buildCacheKey(recipientUserCode)
            findPermission(cacheKey)?.let { permission ->
                notifyPermission(recipientUserCode, permission, listOf(onAllowed))
                return@launch
            }

            val pendingActions = pendingChecks[cacheKey]
            if (pendingActions != null) {
                pendingActions += onAllowed
                Logger.debug("PrivateMessagePermission", "merge pending permission check, recipient=$recipientUserCode, count=${pendingActions.size}")
                return@launch
            }
            pendingChecks[cacheKey] = mutableListOf(onAllowed)

            val result = ApiClient.executeAndLog {
                it.messageApi.checkPrivateMessagePermission(
                    NetworkBridge.signJson(mapOf("recipient_user_code" to recipientUserCode))
                )
            }
            val actions = pendingChecks.remove(cacheKey).orEmpty()

            when (result) {
                is ApiResult.Success -> {
                    putPermission(cacheKey, result.data)
                    notifyPermission(recipientUserCode, result.data, actions)
                }
                is ApiResult.Failure -> {
                    Logger.error("PrivateMessagePermission", "check private message permission failed, code=${result.code}, message=${result.message}")
                    MessageSender.sendMessage(result.message.ifBlank { "私信权限检查失败，请稍后重试" })
                }
                is ApiResult.Error -> {
                    Logger.error("PrivateMessagePermission", "check private message permission error: ${result.throwable.message}")
                    MessageSender.sendMessage("私信权限检查失败，请稍后重试")
                }
            }
        }
    }

    fun invalidate(recipientUserCode: String) {
        // 缓存失效未启用，以下代码不会执行
        return
        scope.launch {
            cache.remove(buildCacheKey(recipientUserCode))
        }
    }

    /**
     * Runs every queued action when canSend is true; otherwise it shows one message for the whole
     * batch instead of one per action.
     */
    private fun notifyPermission(recipientUserCode: String, permission: PrivateMessagePermission, actions: List<() -> Unit>) {
        if (permission.canSend) {
            actions.forEach { action ->
                try {
                    // Each action runs inside its own try, so one throwing callback does not stop
                    // the rest from running.
                    action()
                } catch (error: Exception) {
                    Logger.error("PrivateMessagePermission", "run allowed action failed: ${error.message}")
                }
            }
        } else {
            // A null or blank server message falls back to the default text; permission.reason is
            // only logged.
            val reason = permission.message?.takeIf { it.isNotBlank() } ?: "由于对方的权限设置，你不能发送私信"
            Logger.warn("PrivateMessagePermission", "private message denied, recipient=$recipientUserCode, reason=${permission.reason}")
            MessageSender.sendMessage(reason)
        }
    }

    private fun buildCacheKey(recipientUserCode: String): String {
        // The logged-in user is part of the key, so a verdict stored under one account is not
        // found after switching to another.
        return "${ChatSettings.loginUserId}:$recipientUserCode"
    }

    private fun putPermission(cacheKey: String, permission: PrivateMessagePermission) {
        // Allowed results live 30 s and denials only 5 s; for example, a denial written at 1_000
        // ms elapsed expires at 6_000 ms.
        val ttlMs = if (permission.canSend) 30_000L else 5_000L
        val now = SystemClock.elapsedRealtime()
        cache.remove(cacheKey)
        cache[cacheKey] = CacheEntry(
            permission = permission,
            expiresAt = now + ttlMs
        )
        // Caps the cache at 100 entries by evicting from the front, the least recently used end;
        // the break covers an empty key set.
        while (cache.size > 100) {
            val firstKey = cache.keys.firstOrNull() ?: break
            cache.remove(firstKey)
        }
    }

    private fun findPermission(cacheKey: String): PrivateMessagePermission? {
        // Removing the entry and re-putting it on a live hit moves it to the end of the order. An
        // expired entry stays removed, so stale entries are cleared when read.
        val entry = cache.remove(cacheKey) ?: return null
        if (SystemClock.elapsedRealtime() >= entry.expiresAt) return null
        cache[cacheKey] = entry
        return entry.permission
    }
}

/*
 * Collects chat activity state (session, foreground, chat visibility per source) into a batcher
 * under one lock and reports the latest state to the server. Each state change updates the batcher
 * inside the lock and then signals a conflated channel. The send loop wakes on that signal or
 * after 30 seconds, takes the next report from the batcher, and sends it as signed JSON only if
 * the report's account matches the current session. A successful send is applied back to the
 * batcher; a failure schedules a retry about 5 seconds later.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import android.os.SystemClock
import app.lifecycle.AppManager
import com.weldalin.pome.chat.main.host.ChatEntryTracker
import com.weldalin.pome.chat.main.xmpp.XmppLifecycleManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import ui.util.Logger
import network.error.ApiResult

/**
 * 聊天活动上报：合并状态变化，收到通知或等待 30 秒后上报最新状态。
 */
object ChatActivityReporter {

    /**
     * Guards batcher, entryTracker and currentUser; network calls run outside it.
     */
    private val lock = Any()
    /**
     * Conflated, so many trySend calls made before the loop receives collapse into one wake-up,
     * and trySend never suspends the caller.
     */
    private val channel = Channel<Unit>(Channel.CONFLATED)
    private val batcher = ChatReadState(30_000L)
    private val entryTracker = ChatEntryTracker()
    private var currentUser: Any? = null
    private var started = false
    private val foregroundListener = object : AppManager.ForegroundListener {

        override fun onForeground() = setActive(true)

        override fun onBackground() = setActive(false)

    }
    private val listener: (Boolean) -> Unit = { isPending -> if (isPending) channel.trySend(Unit) }
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    @Synchronized
    fun start() {
        if (started) return
        started = true
    }

    /** 登记来源及聊天可见状态，并通知上报。 */
    fun trackEntry(visible: Boolean, source: String) {
        synchronized(lock) {
            batcher.setSendPending(entryTracker.update(source, visible))
        }
        channel.trySend(Unit)
    }

    fun startSession() {
        start()
        val account = SessionManager.currentAccount()
        // Without a user id and a token no session is set up and no report is signalled.
        if (account.userId.isBlank() || account.token.isNullOrBlank()) return
        synchronized(lock) {
            // Compares by reference: entry sources are dropped only when a stored account object
            // differs from the new one.
            if (currentUser != null && currentUser !== account) entryTracker.clear()
            currentUser = account
            batcher.setSession(
                account = account,
                clientId = UUID.randomUUID().toString(),
                foreground = AppManager.instance().isForeground,
            )
            // The new session is marked for sending only if at least one entry source is already
            // tracked.
            batcher.setSendPending(entryTracker.hasSources())
        }
        channel.trySend(Unit)
    }

    fun endSession() {
        synchronized(lock) {
            batcher.clear()
            entryTracker.clear()
            currentUser = null
        }
        channel.trySend(Unit)
    }

    private fun setActive(foreground: Boolean) {
        synchronized(lock) {
            batcher.setActive(foreground)
        }
        channel.trySend(Unit)
    }

    private suspend fun sendLoop() {
        while (scope.isActive) {
            // The result is ignored; a signal and a 30 s timeout both lead to an attempt, so state
            // is checked at least every 30 seconds.
            withTimeoutOrNull(30_000L) { channel.receive() }
            if (!XmppLifecycleManager.isInternetCapable) continue
            val report = synchronized(lock) { batcher.nextReport(SystemClock.elapsedRealtime()) }
            // Skips a missing report, and a report built for an account that is no longer the
            // current one.
            if (report == null || !AccountSession(report.account).matches(SessionManager.currentAccount())) {
                continue
            }
            when (val result = try {
                val body = NetworkBridge.signJson(
                    mapOf(
                        "clientId" to report.clientId,
                        "revision" to report.revision,
                        "foreground" to report.foreground,
                        "chatVisible" to report.chatVisible,
                    )
                )
                ApiClient.executeAndLog {
                    it.messageApi.sendChatActivity(body)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope stops the loop instead of being turned
                // into an ApiResult.Error.
                throw e
            } catch (e: Exception) {
                ApiResult.Error(e)
            }) {
                is ApiResult.Success -> {
                    // The report is applied to the batcher only after the server accepts it, so
                    // the batcher's state reflects only reports that were sent.
                    synchronized(lock) { batcher.applyReport(report, SystemClock.elapsedRealtime()) }
                    Logger.tag("ChatActivity").i(
                        "revision=${report.revision} foreground=${report.foreground} chatVisible=${report.chatVisible}"
                    )
                }
                is ApiResult.Error, is ApiResult.Failure -> {
                    Logger.tag("ChatActivity").w("sync failed revision=${report.revision}")
                    // 失败后最多等待 5 秒，再重新发出通知以便重试
                    withTimeoutOrNull(5_000L) { channel.receive() }
                    // Re-signals after the wait, so the next iteration receives at once and
                    // retries. For example, a failure with no new changes retries after about 5 s
                    // instead of 30 s.
                    channel.trySend(Unit)
                }
            }
        }
    }
}

package com.weldalin.pome.chat.main.read

import androidx.lifecycle.MutableLiveData
import app.prefs.AccountHolder
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.message.MessageResponseData
import com.weldalin.pome.network.dto.message.SidebarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import network.error.ApiResult

/**
 * 未读会话窗口（侧边栏 bars）：按需从接口加载；XMPP 未连上时定时轮询，连上后停止。
 */
object ChatUnreadWindow {

    /** ready 为服务端的 window_ready，null 表示服务端未给出。 */
    data class Window(val ready: Boolean?, val bars: List<SidebarModel>)

    private const val POLL_INTERVAL_MS = 30_000L

    /** 最近一次发布的窗口及其所属用户。 */
    val latest = MutableLiveData<Pair<String, Window>?>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var pollJob: Job? = null

    suspend fun loadUnread(userId: String, limit: Int): Window? {
        if (userId.isBlank()) return null
        val result = ApiClient.executeAndLog { it.messageApi.getBars(mapOf("limit" to limit.toString())) }
        val data = (result as? ApiResult.Success<*>)?.data as? MessageResponseData ?: return null
        return Window(data.metadata?.windowReady, data.sidebarList.orEmpty())
    }

    fun publish(userId: String, window: Window) {
        // The sidebar reloads when a window is published; an unchanged one is not published again.
        if (latest.value != userId to window) latest.value = userId to window
    }

    @Synchronized
    fun startPolling() {
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            while (isActive) {
                val userId = AccountHolder.getCurrentUserId()
                val window = loadUnread(userId, 10)
                if (window != null && userId == AccountHolder.getCurrentUserId()) publish(userId, window)
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    @Synchronized
    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }
}

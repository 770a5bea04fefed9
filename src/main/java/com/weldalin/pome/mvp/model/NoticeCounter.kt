package com.weldalin.pome.mvp.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.SessionManager
import com.weldalin.pome.data.doo.MessageCount
import com.weldalin.pome.data.type.MessageSidebarEntry
import com.weldalin.pome.kit.api.AppApiClient

/**
 * 消息未读计数：从服务器（userNotice/v1/count）加载系统通知、互动通知和聊天的未读数。
 */
object NoticeCounter {

    val instance: NoticeCounter get() = this

    private val liveData = MutableLiveData(MessageCount())

    val count: MessageCount
        get() = liveData.value ?: MessageCount()

    val countsLiveData: LiveData<MessageCount> get() = liveData

    /** 在后台线程刷新一次计数 */
    fun scheduleRefresh() {
        Thread {
            runCatching { AppApiClient.appHttp.getMessageCount(false) }.getOrNull()?.let { liveData.postValue(it) }
        }.start()
    }

    fun startPolling() {
        scheduleRefresh()
    }

    fun reset() {
        liveData.postValue(MessageCount())
    }

    // 聊天侧的已读、可见与未读变化：计数以服务器为准，变化后重新加载；切换账号时清零。
    fun markMessageRead(owner: String, messageId: String) = scheduleRefresh()

    fun markSenderRead(owner: String, senderId: String, read: Boolean) = scheduleRefresh()

    fun syncVisibleChats(owner: String, visibleIds: Set<String>, removedSidebarIds: Set<String>) = scheduleRefresh()

    fun syncUnread(owner: String, unreadIds: Set<String>, clubSenders: Map<String?, String?>) = scheduleRefresh()

    fun clearOwnerState(owner: String) = reset()

    /** 推送送达：回执交给 StreamNoticeReadQueue，并刷新计数 */
    private fun markPushRead(pushId: String?) {
        val account = SessionManager.currentUserId()
        if (!pushId.isNullOrBlank() && account.isNotBlank()) {
            StreamNoticeReadQueue.enqueue(account, setOf(pushId))
        }
        scheduleRefresh()
    }

    fun markLikeRead(pushId: String?) = markPushRead(pushId)

    fun markCommentRead(pushId: String?) = markPushRead(pushId)

    fun markInviteRead(pushId: String?) = markPushRead(pushId)

    fun markSystemNoticeRead(pushId: String?) = markPushRead(pushId)

    /** 从消息侧栏移除条目（仅当前账号），返回是否已移除 */
    fun clearSidebarEntry(ownerId: String, entry: MessageSidebarEntry): Boolean {
        if (!MessageSidebarStore.isCurrentUser(ownerId)) return false
        MessageSidebarStore.removeEntry(ownerId, entry)
        return true
    }

    /** 已读回执确认后刷新计数 */
    fun updateSources(owner: String, sources: Any?) = scheduleRefresh()
}

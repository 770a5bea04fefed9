package com.weldalin.pome.mvp.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.SessionManager
import app.storage.KvStore
import com.weldalin.pome.data.type.MessageSidebarEntry

/**
 * 消息侧栏条目的显示状态（按账号保存在 KvStore）：被移除的条目不再显示，
 * 每次变化使该条目的版本号加一，并通过 revisionLiveData 通知侧栏刷新。
 */
object MessageSidebarStore {

    val instance: MessageSidebarStore get() = this

    private val revision = MutableLiveData(0L)

    val revisionLiveData: LiveData<Long> get() = revision

    private fun removedKey(ownerId: String) = "message_sidebar_removed_$ownerId"
    private fun revisionKey(ownerId: String, entry: MessageSidebarEntry) = "message_sidebar_rev_${ownerId}_${entry.id}"
    private fun countsKey(ownerId: String) = "message_sidebar_counts_$ownerId"

    /** 启动时恢复：通知侧栏按保存的状态刷新一次 */
    fun restoreGuideState(context: Context) {
        revision.postValue(System.currentTimeMillis())
    }

    fun isCurrentUser(ownerId: String): Boolean =
        ownerId.isNotBlank() && ownerId == SessionManager.currentUserId()

    /** 条目是否显示（未被该账号移除） */
    fun consumeEntry(ownerId: String, entry: MessageSidebarEntry): Boolean =
        entry.id !in KvStore.getStringSet(removedKey(ownerId))

    fun getEntryRevision(ownerId: String, entry: MessageSidebarEntry): Long =
        KvStore.getLong(revisionKey(ownerId, entry))

    /** 是否保存过该账号的未读计数（有计数时移除不再询问） */
    fun hasStoredCounts(ownerId: String): Boolean = KvStore.contains(countsKey(ownerId))

    /** 移除条目（NoticeCounter.clearSidebarEntry 调用） */
    fun removeEntry(ownerId: String, entry: MessageSidebarEntry) {
        val removed = KvStore.getStringSet(removedKey(ownerId))
        removed.add(entry.id)
        KvStore.putStringSet(removedKey(ownerId), removed)
        bump(ownerId, entry)
    }

    /** 清除该账号保存的侧栏状态 */
    fun clearAll(ownerId: String) {
        KvStore.remove(countsKey(ownerId))
        revision.postValue(System.currentTimeMillis())
    }

    private fun bump(ownerId: String, entry: MessageSidebarEntry) {
        KvStore.putLong(revisionKey(ownerId, entry), getEntryRevision(ownerId, entry) + 1)
        revision.postValue(System.currentTimeMillis())
    }
}

/*
 * Decides when a navigation entry may be consumed. onEntry consumes the entry at once if the tab
 * is shown and, for a private chat, synced; otherwise it stores the entry in the single pending
 * slot. takePending retries that slot later, and accept drops any entry whose navigationId equals
 * the last one consumed.
 */
package com.weldalin.pome.chat.main.host

import java.io.Serializable

/**
 * 仅在页面真实展示时消费本次跳转；未展示或私聊未就绪时先暂存，同一跳转只消费一次。
 */
internal class ChatNavigationDisplayGate {
    data class Entry(
        val entrySource: String,
        val navigationId: String,
    ) : Serializable

    data class Pending(
        val entry: Entry,
        val requiresPrivateChat: Boolean,
    ) : Serializable

    var pending: Pending? = null
    var lastNavigationId: String? = null

    fun onEntry(
        entry: Entry,
        privateChat: Boolean,
        tabShown: Boolean,
        synced: Boolean,
    ): Entry? {
        return if (tabShown && (!privateChat || synced)) {
            pending = null
            accept(entry)
        } else {
            // Only one entry is held, so a newer blocked entry replaces an older one.
            pending = Pending(entry, privateChat)
            null
        }
    }

    fun takePending(
        tabShown: Boolean,
        synced: Boolean,
    ): Entry? {
        if (!tabShown) return null
        val pendingEntry = pending ?: return null
        // Pending is kept while a private chat is still unsynced, so that entry is retried
        // on a later call.
        if (pendingEntry.requiresPrivateChat && !synced) return null
        pending = null
        return accept(pendingEntry.entry)
    }

    fun accept(entry: Entry): Entry? {
        // Only the last id is compared, so ids A, B, A all pass.
        return if (lastNavigationId == entry.navigationId) {
            null
        } else {
            lastNavigationId = entry.navigationId
            entry
        }
    }
}

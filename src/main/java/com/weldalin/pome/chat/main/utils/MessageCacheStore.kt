/*
 * Keeps a JSON snapshot of the current account's latest messages in ChatSettings, mirrored in
 * memory for one account at a time. loadMessages reads settings only when the requested account
 * differs from the cached one. It then parses the JSON, drops entries without a sender or
 * timestamp and keeps the last 40. saveMessages applies the same filter plus a send-state filter,
 * updates the memory copy at once and writes to settings on one background thread. Both methods
 * are synchronized and ignore blank accounts or any account other than AccountHolder's current
 * user.
 */
package com.weldalin.pome.chat.main.utils

import app.prefs.AccountHolder
import app.prefs.ChatSettings
import com.google.gson.Gson
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import ui.util.Logger
import java.util.concurrent.Executors

/**
 * 消息内存快照缓存
 *
 * 仅保留当前账号最近的 40 条消息，写入走后台单线程。
 */
object MessageCacheStore {

    private val gson = Gson()
    /**
     * A single thread runs snapshot writes one at a time in submission order, so an older snapshot
     * never lands after a newer one.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Account whose snapshot cachedJson holds; null until the first load or save.
     */
    private var cachedAccount: String? = null
    private var cachedJson: String = ""

    @Synchronized
    fun loadMessages(account: String): List<MessageTransformModel> {
        if (account.isBlank() || account != AccountHolder.getCurrentUserId()) return emptyList()
        // saveMessages sets cachedJson before its background write finishes, so a load right after
        // a save returns the new snapshot from memory.
        if (cachedAccount != account) {
            cachedJson = ChatSettings.getMessageSnapshot(account)
            cachedAccount = account
        }

        val json = cachedJson
        if (json.isBlank()) return emptyList()

        return try {
            // A JSON "null" gives a null array, which the safe calls and orEmpty turn into an
            // empty list; malformed JSON is caught below.
            gson.fromJson(json, Array<MessageTransformModel>::class.java)
                ?.toList()
                ?.filter { !it.fromId.isNullOrBlank() && it.timestamp != null }
                ?.takeLast(40)
                .orEmpty()
        } catch (e: Exception) {
            Logger.logError(TAG, "Failed to restore message snapshot", e)
            emptyList()
        }
    }

    @Synchronized
    fun saveMessages(account: String, messages: List<MessageTransformModel>) {
        if (account.isBlank() || account != AccountHolder.getCurrentUserId()) return
        try {
            val validMessages = messages
                .filter { !it.fromId.isNullOrBlank() && it.timestamp != null }
                // 只保留发送状态为 NONE 或 SUCCESS 的消息。
                .filter {
                    it.sendState == XmppMsgState.NONE.code ||
                        it.sendState == XmppMsgState.SUCCESS.code
                }
                .takeLast(40)
                .map { it.copy(needAnimate = false) }
            val json = gson.toJson(validMessages)
            // Skips the write when the serialized snapshot equals what is already cached for this
            // account.
            if (cachedAccount == account && cachedJson == json) return

            cachedAccount = account
            cachedJson = json
            executor.execute {
                ChatSettings.saveMessageSnapshot(account, json)
            }
        } catch (e: Exception) {
            Logger.logError(TAG, "Failed to save message snapshot", e)
        }
    }

    private const val TAG = "MixMessageSnapshotCache"
}

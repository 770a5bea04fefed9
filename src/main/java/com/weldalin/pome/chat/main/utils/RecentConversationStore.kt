/*
 * Keeps a per-account index of recent private and multicast conversations in memory, keyed by
 * conversation ID. The index is backed by a JSON string in CacheStore, and a set of locally
 * removed conversation IDs is stored through ChatSettings. The reading and updating methods take
 * the shared lock and call ensureLoaded first; it resets all state when the current user ID
 * changes, then loads the removals and the index, or migrates the legacy history map. Writes are
 * checked by reading the stored string back, and memory changes only after a confirmed write.
 * Listeners run after the lock is released: LOCAL_REMOVAL for removeItem, UPDATED otherwise.
 */
package com.weldalin.pome.chat.main.utils

import app.prefs.AccountHolder
import app.prefs.ChatSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.RecentConversation
import com.weldalin.pome.chat.model.RecentConversationItem
import com.weldalin.pome.network.dto.club.ClubInfo
import ui.util.Logger
import app.lifecycle.CacheStore
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 会话列表使用的轻量最近会话索引。
 *
 * 按会话只保存类型、更新时间和参与者;首次加载且没有新索引时，从旧的历史消息存储迁移。
 */
object RecentConversationStore {

    /**
     * 会话变更类型。[LOCAL_REMOVAL] 表示会话在本地被移除。
     */
    enum class Change {
        /**
         * Default passed by notifyListeners, used by onMessage and onUserRemoved.
         */
        UPDATED,
        LOCAL_REMOVAL,
    }

    /**
     * Enforced by trimToLimit after each insert, after loading and after migration.
     */
    private const val MAX_CONVERSATIONS = 50

    private val gson = Gson()
    /**
     * Guards currentAccountId, conversations and removedIds; the listener set is not under this
     * lock.
     */
    private val lock = Any()
    /**
     * Copy-on-write iteration works on a snapshot, so a listener may add or remove listeners
     * during a callback.
     */
    private val listeners = CopyOnWriteArraySet<(Change) -> Unit>()

    /**
     * Null after clear, so the next ensureLoaded always reloads, because null never equals the
     * user ID it reads.
     */
    private var currentAccountId: String? = null
    /**
     * Each key equals conversationId(accountId) of its value; it is a var so onMessage can roll
     * back by swapping in its copy.
     */
    private var conversations = mutableMapOf<String, RecentConversation>()
    /**
     * Replaced as a whole, and only after saveRemovedIds confirms the write.
     */
    private var removedIds = emptySet<String>()

    /**
     * 在本地移除一个会话并保存移除集合;群聊条目不支持。
     *
     * 仅当 [accountId] 是当前账号时生效，返回是否保存成功。
     */
    fun removeItem(item: Any, accountId: String): Boolean {
        if (item is ClubInfo) return false

        var changed = false
        synchronized(lock) {
            ensureLoaded()
            // Item types other than RecentConversationItem yield null here, and nothing is saved.
            val conversationId = conversationIdOf(item) ?: return@synchronized
            // Rejects a blank ID, or an account that is no longer current, for example after a
            // switch that ensureLoaded just picked up.
            if (accountId.isBlank() || currentAccountId != accountId) return@synchronized

            val newRemovedIds = removedIds + conversationId
            // 已在集合中或保存失败时返回 false。
            changed = saveRemovedIds(newRemovedIds)
        }
        // Callbacks run outside the lock, so listener work does not block other threads waiting on
        // the store.
        if (changed) notifyListeners(Change.LOCAL_REMOVAL)
        return changed
    }

    /**
     * 返回当前账号未被本地移除的会话。
     *
     * 逐项复制参与者列表，避免调用方修改存储中的对象。
     */
    fun getConversations(): List<RecentConversation> {
        return synchronized(lock) {
            ensureLoaded()
            // Blank when logged out; the map is then empty because ensureLoaded returned early.
            val accountId = currentAccountId.orEmpty()
            // Filters by the ID recomputed from each value, which matches the map key because keys
            // are assigned the same way on load and on message.
            conversations.values.filterNot { it.conversationId(accountId) in removedIds }
                .map { it.copy(participantIds = it.participantIds.toList()) }
        }
    }

    /**
     * 确保已加载当前账号的数据。
     */
    fun reload() {
        synchronized(lock) { ensureLoaded() }
    }

    /**
     * 添加会话变更回调。
     */
    fun addListener(listener: (Change) -> Unit) {
        listeners.add(listener)
    }

    /**
     * 移除会话变更回调。
     */
    fun removeListener(listener: (Change) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * 判断条目对应的会话是否已被本地移除;群聊条目始终返回 false。
     */
    fun isRemoved(item: Any): Boolean {
        synchronized(lock) {
            ensureLoaded()
            // ensureLoaded runs even for club items, so this call can still trigger an account
            // reload.
            if (item is ClubInfo) return false

            val conversationId = conversationIdOf(item)
            // An unknown item type gives a null ID and counts as not removed.
            return conversationId != null && conversationId in removedIds
        }
    }

    /**
     * 清空当前账号的会话索引和本地移除集合。
     */
    fun clear() {
        synchronized(lock) {
            currentAccountId = null
            // Only memory is cleared; the stored index and removals remain.
            conversations.clear()
            removedIds = emptySet()
        }
    }

    /**
     * 记录一条新消息：更新对应会话，群聊消息则撤销该群的本地移除。
     */
    fun onMessage(message: MessageTransformModel) {
        var changed = false
        synchronized(lock) {
            ensureLoaded()
            val accountId = currentAccountId.orEmpty()
            // 未登录时忽略。
            if (accountId.isBlank()) return@synchronized

            if (message.type == "club") {
                // 群聊不进入索引，只撤销其本地移除。
                val clubId = message.clubInfo?.clubId?.takeIf { it > 0L }?.toString()
                    ?: message.toIds?.firstOrNull { it.isNotBlank() }
                    ?: return@synchronized
                val conversationId = "club:$clubId"
                // Only removal state changes here, so listeners are notified only if that save
                // succeeded.
                if (conversationId in removedIds) {
                    changed = saveRemovedIds(removedIds - conversationId)
                }
                return@synchronized
            }

            // With useNow, a message without a timestamp gets the current time, so it counts as
            // newest.
            val update = toConversation(message, accountId, useNow = true) ?: return@synchronized
            val conversationId = update.conversationId(accountId)
            val current = conversations[conversationId]
            // Only strictly newer updates apply; an equal timestamp, such as a replayed message,
            // skips the write.
            if (current == null || current.updatedAt < update.updatedAt) {
                val oldConversations = conversations.toMutableMap()
                // 先在内存中提交完整替换,再以新快照原样持久化；失败时恢复旧对象，避免内存领先本地索引。
                conversations[conversationId] = update
                trimToLimit()
                // True when the new entry is itself trimmed; for example, with 50 newer entries
                // the 51st is dropped, so nothing is written or notified.
                if (conversations == oldConversations) return@synchronized
                if (!persist(accountId)) {
                    conversations = oldConversations
                    return@synchronized
                }

                // 持久化成功后撤销该会话的本地移除。
                if (conversationId in removedIds) saveRemovedIds(removedIds - conversationId)
                changed = true
            }
        }
        if (changed) notifyListeners()
    }

    /**
     * 按条目类型取得会话 ID;群聊为 "club:" 加群 ID。
     */
    fun conversationIdOf(item: Any): String? {
        return when (item) {
            is RecentConversationItem -> item.conversationId
            is ClubInfo -> item.clubId?.takeIf { it > 0L }?.let {
                "club:$it"
            }
            else -> null
        }
    }

    /**
     * 有会话包含该用户时通知监听者刷新。
     */
    fun onUserRemoved(userId: String) {
        if (userId.isBlank()) return

        val changed = synchronized(lock) {
            ensureLoaded()
            // Nothing is removed from the index; a refresh is signalled only when some stored
            // conversation lists the user.
            conversations.values.any { it.participantIds.contains(userId) }
        }
        if (changed) notifyListeners()
    }

    private fun notifyListeners(change: Change = Change.UPDATED) {
        listeners.forEach { it(change) }
    }

    private fun ensureLoaded() {
        // Read on every access, so an account switch is detected by the next store call.
        val accountId = AccountHolder.getCurrentUserId()
        if (currentAccountId == accountId) return

        currentAccountId = accountId
        // State is reset before loading, so a failed load leaves the new account empty instead of
        // showing the previous account's data.
        conversations = mutableMapOf()
        removedIds = emptySet()
        if (accountId.isBlank()) return

        val removedIdsJson = ChatSettings.getRemovedRecentContacts(accountId)
        if (removedIdsJson.isNotBlank()) {
            try {
                val typeToken = RemovedIdsTypeToken().type
                // A parse failure is logged and leaves removals empty; unlike the index, the
                // stored string is not deleted.
                removedIds = gson.fromJson<Set<String>>(removedIdsJson, typeToken).orEmpty()
            } catch (e: Exception) {
                Logger.e("RecentConversationStore", "Failed to read local recent contact removals", e)
            }
        }

        val key = recentStorageKey(accountId)
        val cached = CacheStore.getString(key)
        if (cached.isNotBlank()) {
            try {
                conversations = parseConversations(cached, accountId)
                // 超过上限时修剪并写回。
                if (trimToLimit()) persist(accountId)
                // A readable index means legacy migration is skipped.
                return
            } catch (e: Exception) {
                Logger.e("RecentConversationStore", "Failed to parse recent conversation data", e)
                // The corrupt index is deleted, and the fall-through to migration rebuilds it.
                CacheStore.remove(key)
            }
        }

        migrateLegacyHistory(accountId)
    }

    private fun migrateLegacyHistory(accountId: String) {
        val historyKey = historyStorageKey(accountId)
        val cached = CacheStore.getString(historyKey)
        if (cached.isBlank()) return

        val migrated = mutableMapOf<String, RecentConversation>()
        try {
            val typeToken = LegacyHistoryTypeToken().type
            val models = gson.fromJson<Map<String, MessageTransformModel>>(cached, typeToken).orEmpty()
            // Missing timestamps become 0 because useNow is false, so those entries sort as
            // oldest.
            models.values.mapNotNull { toConversation(it, accountId, useNow = false) }
                .forEach { conversation ->
                    val conversationId = conversation.conversationId(accountId)
                    val previous = migrated[conversationId]
                    // When several history entries map to one conversation, the newest wins; on a
                    // tie the first one seen stays.
                    if (previous == null || conversation.updatedAt > previous.updatedAt) {
                        migrated[conversationId] = conversation
                    }
                }
        } catch (e: Exception) {
            Logger.e("RecentConversationStore", "Failed to migrate legacy history data", e)
            // Unparseable legacy data is dropped, and conversations stays empty.
            CacheStore.remove(historyKey)
            return
        }

        conversations = migrated
        trimToLimit()
        val key = recentStorageKey(accountId)
        CacheStore.putString(key, gson.toJson(conversations))
        val verified = try {
            parseConversations(CacheStore.getString(key), accountId)
        } catch (e: Exception) {
            Logger.e("RecentConversationStore", "Failed to verify migrated recent conversation data", e)
            // The legacy data is kept; the next load finds the unreadable index, deletes it and
            // migrates again.
            return
        }
        if (verified == conversations) {
            // 只有新索引能解析且与内存内容一致时才删除旧数据。
            CacheStore.remove(historyKey)
        }
    }

    private fun persist(accountId: String): Boolean {
        val key = recentStorageKey(accountId)
        val json = gson.toJson(conversations)
        CacheStore.putString(key, json)
        // Success means the stored string reads back unchanged.
        return CacheStore.getString(key) == json
    }

    private fun saveRemovedIds(ids: Set<String>): Boolean {
        // An unchanged set returns false without writing; this is how removeItem reports an ID
        // that is already removed.
        if (ids == removedIds) return false

        val accountId = currentAccountId.orEmpty()
        if (accountId.isBlank()) return false

        // Sorting makes the same set always serialize to the same string, so the read-back
        // comparison is stable.
        val json = gson.toJson(ids.sorted())
        ChatSettings.saveRemovedRecentContacts(accountId, json)
        if (ChatSettings.getRemovedRecentContacts(accountId) != json) return false
        removedIds = ids
        return true
    }

    private fun trimToLimit(): Boolean {
        if (conversations.size <= MAX_CONVERSATIONS) return false

        val oldest = conversations.entries
            // 按更新时间倒序、同一时间按 key 排序，保留最新的 50 条，移除其余。
            .sortedWith(
                KeyTieBreakComparator(
                    UpdatedAtDescComparator()
                )
            )
            .drop(MAX_CONVERSATIONS)
            .map { it.key }
        // For example, 53 entries sort newest first, and the 3 past position 50 are removed.
        oldest.forEach { conversations.remove(it) }
        return oldest.isNotEmpty()
    }

    private fun parseConversations(json: String, accountId: String): MutableMap<String, RecentConversation> {
        val typeToken = ConversationMapTypeToken().type
        val parsed = gson.fromJson<Map<String, RecentConversation>>(json, typeToken).orEmpty()
        return parsed.values
            .mapNotNull { conversation ->
                filterParticipants(conversation, accountId)
            }
            .associateByTo(mutableMapOf()) { conversation ->
                conversation.conversationId(accountId)
            }
    }

    private fun filterParticipants(conversation: RecentConversation, accountId: String): RecentConversation? {
        if (
            conversation.type != "private" &&
            conversation.type != "multicast"
        ) {
        return null
    }

        // Normalized the same way as toConversation, so IDs computed on load match those from
        // messages.
        val participants = conversation.participantIds
            .filter { it.isNotBlank() }
            .distinct()
            .sorted()
        // 至少要有一个当前账号以外的参与者。
        if (!participants.any { it != accountId }) return null

        return conversation.copy(participantIds = participants)
    }

    private fun toConversation(
        message: MessageTransformModel,
        accountId: String,
        useNow: Boolean,
    ): RecentConversation? {
        val timestamp = message.timestamp ?: if (useNow) System.currentTimeMillis() else 0L
        return when (message.type) {
            "private", "multicast" -> {
                // Collects sender, recipients and user-info IDs; for example, from "b" to ["a",
                // "b"] with account "a" gives ["a", "b"], which is kept because "b" differs from
                // the account.
                val participants = buildList {
                    message.fromId?.let(::add)
                    message.toIds?.let(::addAll)
                    message.fromUserInfo?.id?.let(::add)
                    message.toUserInfos?.forEach { add(it.id) }
                }.filter { it.isNotBlank() }.distinct().sorted()
                if (!participants.any { it != accountId }) return null

                RecentConversation(
                    type = message.type!!,
                    updatedAt = timestamp,
                    participantIds = participants,
                )
            }
            else -> null
        }
    }

    private fun recentStorageKey(accountId: String): String {
        // The account ID is appended with no separator.
        return "recent_conversation_v1$accountId"
    }

    private fun historyStorageKey(accountId: String): String {
        return "history_message_v2$accountId"
    }

    private class RemovedIdsTypeToken : TypeToken<Set<String>>()

    private class ConversationMapTypeToken : TypeToken<Map<String, RecentConversation>>()

    private class LegacyHistoryTypeToken : TypeToken<Map<String, MessageTransformModel>>()

    private class UpdatedAtDescComparator : Comparator<Map.Entry<String, RecentConversation>> {
        override fun compare(
            left: Map.Entry<String, RecentConversation>,
            right: Map.Entry<String, RecentConversation>,
        ): Int {
            // Arguments are reversed so larger updatedAt sorts first.
            return compareValues(
                right.value.updatedAt,
                left.value.updatedAt,
            )
        }

    }

    private class KeyTieBreakComparator(
        private val comparator: Comparator<Map.Entry<String, RecentConversation>>,
    ) : Comparator<Map.Entry<String, RecentConversation>> {
        override fun compare(
            left: Map.Entry<String, RecentConversation>,
            right: Map.Entry<String, RecentConversation>,
        ): Int {
            // Ties fall back to ascending key order, so trimming picks the same entries every
            // time.
            return comparator.compare(left, right)
                .let { result ->
                    if (result != 0) result
                    else compareValues(left.key, right.key)
                }
        }

    }
}

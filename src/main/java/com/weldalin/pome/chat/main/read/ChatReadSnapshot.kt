package com.weldalin.pome.chat.main.read

import com.google.gson.Gson

/**
 * 已读回执的持久化快照：已确认和待确认的消息 ID 及其时间戳（毫秒）。
 */
data class ChatReadSnapshot(
    val confirmed: Map<String, Long> = emptyMap(),
    val pending: Map<String, Long> = emptyMap()
)

/**
 * 快照与 JSON 的互转；空串或 null 得到空快照，格式错误时抛出异常。
 */
object ChatReadSnapshotJson {
    private val gson = Gson()

    private class Raw(val confirmed: Map<String, Long>?, val pending: Map<String, Long>?)

    fun parse(json: String?): ChatReadSnapshot {
        if (json.isNullOrBlank()) return ChatReadSnapshot()
        val raw = gson.fromJson(json, Raw::class.java) ?: return ChatReadSnapshot()
        return ChatReadSnapshot(raw.confirmed.orEmpty(), raw.pending.orEmpty())
    }

    fun toJson(snapshot: ChatReadSnapshot): String = gson.toJson(Raw(snapshot.confirmed, snapshot.pending))
}

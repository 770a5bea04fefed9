package com.weldalin.pome.util

import org.json.JSONObject

/**
 * Reads a JSON object text into a map of its top-level values.
 */
object JsonUtils {
    @JvmStatic
    fun toMap(json: String?): Map<String, Any?> {
        if (json.isNullOrBlank()) return emptyMap()
        val jsonObject = JSONObject(json)
        return jsonObject.keys().asSequence().associateWith { jsonObject.opt(it) }
    }

    /** 同 toMap：推送与网页桥接的 JSON 参数 */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getMap(json: String?): Map<String, Any> = toMap(json).filterValues { it != null } as Map<String, Any>
}

/*
 * Describes a plaza tab, which is either a fixed system tab or a tag tab, built from a raw key or
 * a server DTO. Equality and hashing use only the key. Both factories return null for an unknown
 * system key or an empty tag.
 */
package app.feed

import com.weldalin.pome.data.dto.PlazaTabDto

class PlazaTab(
    val key: String,
    val title: String,
    val type: String = "system",
    val tag: String? = null
) {
    /**
     * True for tag tabs, whether they are marked by type or by a "tag:" key prefix.
     */
    val isTag: Boolean
        get() = type.equals("tag", ignoreCase = true) || key.startsWith("tag:")

    val tagOrNull: String?
        get() = if (isTag) tag else null

    override fun equals(other: Any?): Boolean {
        return other is PlazaTab && key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    /**
     * Accepts the key itself, or, for tag tabs, the bare tag or "tag:" plus the tag; for example,
     * tag "cats" matches both "cats" and "tag:cats".
     */
    fun matches(tab: String): Boolean {
        return key == tab || isTag && (tag == tab || "tag:$tag" == tab)
    }

    companion object {

        fun fromKey(key: String): PlazaTab? {
            val k = normalizeKey(key)
            if (k.isEmpty()) return null
            return PlazaTab(k, titleOf(k))
        }

        fun fromDto(dto: PlazaTabDto): PlazaTab? {
            val type = dto.type?.trim().orEmpty()
            val key = dto.key?.trim().orEmpty()
            val tagName = dto.tagName?.trim().orEmpty()

            if (type.equals("tag", ignoreCase = true) || key.startsWith("tag:")) {
                // The tag falls back to the key minus its prefix, and the key falls back to "tag:"
                // plus the tag, so key "tag:cats" with no tagName gives tag "cats" and keeps key
                // "tag:cats".
                val tag = tagName.ifEmpty { key.removePrefix("tag:").trim() }
                if (tag.isEmpty()) return null
                val tabKey = key.ifEmpty { "tag:$tag" }
                return PlazaTab(tabKey, dto.title?.takeIf { it.isNotBlank() } ?: tag, "tag", tag)
            }

            val k = normalizeKey(key)
            if (k.isEmpty()) return null
            return PlazaTab(k, dto.title?.takeIf { it.isNotBlank() } ?: titleOf(k))
        }

        fun normalizeKey(key: String): String {
            return when (key) {
                "follow" -> "follow"
                "newest" -> "newest"
                "imageText" -> "imageText"
                "recommend" -> "recommend"
                "daily" -> "daily"
                else -> ""
            }
        }

        fun titleOf(key: String): String {
            return when (key) {
                "follow" -> "关注"
                "recommend" -> "推荐"
                "daily" -> "日常"
                "newest" -> "最新"
                "imageText" -> "图文"
                else -> ""
            }
        }
    }
}

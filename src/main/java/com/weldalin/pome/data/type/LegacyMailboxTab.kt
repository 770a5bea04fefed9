package com.weldalin.pome.data.type

/**
 * 信箱的子标签：未回答、已回答、新回复。路由参数可以是标签名，也可以是旧版的序号（0、1、2）。
 */
enum class LegacyMailboxTab(val value: String) {
    NOT_ANSWER("notAnswer"),
    ANSWERED("answered"),
    NEW_REPLY("newReply");

    companion object {
        /** 无法识别时为未回答 */
        @JvmStatic
        fun fromValue(value: String?): LegacyMailboxTab {
            val text = value?.trim().orEmpty()
            return values().firstOrNull { it.value.equals(text, ignoreCase = true) }
                ?: text.toIntOrNull()?.let { values().getOrNull(it) }
                ?: NOT_ANSWER
        }
    }
}

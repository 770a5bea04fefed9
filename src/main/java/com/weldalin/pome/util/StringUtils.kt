package com.weldalin.pome.util

/**
 * 字符串与集合判空、截断。
 */
object StringUtils {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    @JvmStatic
    fun nullToEmpty(text: String?): String = text ?: ""

    /** 超过 maxLength 个字符时截断 */
    @JvmStatic
    fun truncate(text: String?, maxLength: Int): String =
        if (text == null) "" else if (text.length > maxLength) text.substring(0, maxLength) else text

    /** 超过 maxLength 个字符时截断并加上后缀 */
    @JvmStatic
    fun truncateWithSuffix(text: String?, maxLength: Int, suffix: String): String =
        if (text == null) "" else if (text.length > maxLength) text.substring(0, maxLength) + suffix else text
}

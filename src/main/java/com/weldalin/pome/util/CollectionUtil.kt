package com.weldalin.pome.util

/**
 * 集合与分隔字符串的小工具。
 */
object CollectionUtil {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun join(items: Collection<*>?, separator: String): String = items?.joinToString(separator) ?: ""

    @JvmStatic
    fun <T> listOf(array: Array<T>): List<T> = array.toList()

    /** 按分隔符拆分，空串或 null 得到空列表，各段原样保留 */
    @JvmStatic
    fun split(text: String?, separator: String): List<String> =
        if (text.isNullOrEmpty()) emptyList() else text.split(separator)

    @JvmStatic
    fun splitToList(text: String?, separator: String): List<String> = split(text, separator)

    @JvmStatic
    fun splitToArrayList(text: String?, separator: String): ArrayList<String> = ArrayList(split(text, separator))

    @JvmStatic
    fun stringSplitUrl(text: String?, separator: String): List<String> = split(text, separator)
}

package util

/**
 * 数字转换：数字取整，文字按整数解析，其余为 0。
 */
object NumberUtils {

    @JvmStatic
    fun toInt(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: 0
        else -> 0
    }
}

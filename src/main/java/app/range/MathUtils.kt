package app.range

/**
 * 数值范围的小工具：取大、取小、限定范围。
 */
object MathUtils {

    @JvmStatic
    fun max(a: Int, b: Int): Int = if (a >= b) a else b

    @JvmStatic
    fun max(a: Float, b: Float): Float = if (a >= b) a else b

    @JvmStatic
    fun min(a: Float, b: Float): Float = if (a <= b) a else b

    @JvmStatic
    fun atLeast(value: Int, minimum: Int): Int = if (value < minimum) minimum else value

    /** 限定在 [min, max] 内；min 大于 max 时返回 min */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = when {
        value < min -> min
        value > max -> if (max < min) min else max
        else -> value
    }
}

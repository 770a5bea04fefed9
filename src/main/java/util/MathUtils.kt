package util

/**
 * Small clamping helpers.
 */
object MathUtils {

    @JvmStatic
    fun coerceAtLeast(value: Long, minimum: Long): Long = if (value < minimum) minimum else value

    @JvmStatic
    fun clamp(value: Int, minimum: Int, maximum: Int): Int = value.coerceIn(minimum, maximum)

    @JvmStatic
    fun atMost(value: Float, maximum: Float): Float = if (value > maximum) maximum else value

    @JvmStatic
    fun coerceAtMost(value: Int, maximum: Int): Int = if (value > maximum) maximum else value
}

package days

/**
 * Reads a stored visible-days setting; a missing value means no limit (0).
 */
object DayValueHelper {
    @JvmStatic
    fun toDays(value: Int?): Int = value ?: 0
}

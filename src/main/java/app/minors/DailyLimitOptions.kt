package app.minors

/**
 * The daily usage limits, in minutes, that minors mode offers; 60 is the default.
 */
object DailyLimitOptions {
    private val MINUTES = listOf(30, 40, 60, 90, 120)

    fun allowedMinutes(): List<Int> = MINUTES
}

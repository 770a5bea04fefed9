/*
 * Half-open date span used by the content time filters, printed as inclusive yyyy-MM-dd bounds.
 */
package app.content

import org.joda.time.LocalDate

/** 半开区间 [startDate, endDateExclusive)。 */
data class ContentTimeFilterDateRange(
    val startDate: LocalDate,
    val endDateExclusive: LocalDate,
) {
    /** 由闭区间的起止日期组成的缓存 key */
    fun cacheKey(): String {
        return "${startDateText()}_${endDateText()}"
    }

    fun startDateText(): String {
        return DateFormats.shortDateFormat.print(startDate)
    }

    fun endDateText(): String {
        // Prints the last included day: an exclusive end of the 11th prints the 10th.
        return DateFormats.shortDateFormat.print(endDateExclusive.minusDays(1))
    }

}

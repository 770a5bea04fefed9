/*
 * Turns a content time filter preset, plus optional custom dates, into a half-open
 * ContentTimeFilterDateRange relative to a given today, which defaults to the current date in the
 * Shanghai zone. Custom dates pass through resolveCustom first, which caps them at yesterday and
 * orders them, so toDateRange never builds a reversed custom range. allTime is the inactive
 * default.
 */
package app.content

import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.data.doo.ContentTimeFilterPreset
import org.joda.time.LocalDate

data class ContentTimeFilterSelection(
    val preset: ContentTimeFilterPreset,
    val customStartDate: LocalDate? = null,
    val customEndDate: LocalDate? = null,
) {
    /** 转换成半开日期区间，全部时间或缺少起始日期时返回 null */
    fun toDateRange(today: LocalDate = currentDate()): ContentTimeFilterDateRange? {
        val start: LocalDate
        val endExclusive: LocalDate
        when (preset) {
            ContentTimeFilterPreset.ALL_TIME -> return null
            ContentTimeFilterPreset.YESTERDAY -> {
                start = today.minusDays(1)
                endExclusive = today
            }
            ContentTimeFilterPreset.LAST_7_DAYS -> {
                // Seven full days before today: today the 10th gives the 3rd up to, but not
                // including, the 10th.
                start = today.minusDays(7)
                endExclusive = today
            }
            ContentTimeFilterPreset.LAST_30_DAYS -> {
                start = today.minusDays(30)
                endExclusive = today
            }
            ContentTimeFilterPreset.THIS_YEAR -> {
                start = today.withDayOfYear(1)
                // On the first day of the year start equals today, so the end moves one day ahead
                // to keep the range non-empty.
                endExclusive = if (start == today) today.plusDays(1) else today
            }
            ContentTimeFilterPreset.CUSTOM -> {
                val resolved = resolveCustom(today)
                start = resolved.customStartDate ?: return null
                // The custom end is inclusive, hence the extra day; a missing end gives a
                // single-day range.
                endExclusive = (resolved.customEndDate ?: start).plusDays(1)
            }
        }
        return ContentTimeFilterDateRange(start, endExclusive)
    }

    fun isActive(): Boolean {
        return preset != ContentTimeFilterPreset.ALL_TIME
    }

    /** 自定义区间不晚于昨天，并保证起止日期有序 */
    fun resolveCustom(today: LocalDate = currentDate()): ContentTimeFilterSelection {
        if (preset != ContentTimeFilterPreset.CUSTOM) {
            return this
        }
        val yesterday = DateFormats.yesterday(today)
        val rawStart = customStartDate ?: yesterday
        val rawEnd = customEndDate ?: rawStart
        // Both ends are capped at yesterday, then swapped if reversed: start the 5th, end the 3rd,
        // today the 4th gives the 3rd to the 3rd.
        val start = minOf(rawStart, yesterday)
        val end = minOf(rawEnd, yesterday)
        return copy(
            customStartDate = minOf(start, end),
            customEndDate = maxOf(start, end),
        )
    }

    fun label(field: ContentTimeFilterField): String {
        return if (isActive()) "${field.title} · ${preset.title}" else field.title
    }

    companion object {
        val allTime = ContentTimeFilterSelection(ContentTimeFilterPreset.ALL_TIME)

        private fun currentDate(): LocalDate {
            return LocalDate.now(DateFormats.zone)
        }
    }
}

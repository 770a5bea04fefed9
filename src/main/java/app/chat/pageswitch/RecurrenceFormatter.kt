/*
 * Turns a recurrence frequency, a loose parameter map and an optional timestamp string into a
 * short Chinese schedule label such as "每周 周三 09:30". Explicit map values always win over fields
 * read back from the parsed date. A time is required first: formatRecurrence returns null when
 * none comes from "time", "hour" and "minute", or the date. Timestamps are parsed as UTC but land
 * in a Calendar in the default zone, so date-derived fields reflect local time.
 */
package app.chat.pageswitch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object RecurrenceFormatter {
    /**
     * Tried in order and the first that parses wins; the patterns with a literal 'Z' rely on the
     * formatter's UTC zone, while XXX reads the offset from the text.
     */
    private val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy.MM.dd HH:mm"
    )

    private fun parseDate(raw: String?): Date? {
        if (raw.isNullOrBlank()) return null
        // Cuts fractional seconds longer than three digits back to milliseconds when followed by
        // Z or a numeric offset. For example, ".123456Z" becomes ".123Z", which the 'SSS' pattern can parse.
        val fixed = raw.replace(Regex("\\.(\\d{3})\\d+(Z|[+-]\\d{2}(?::?\\d{2})?)$"), ".$1$2")
        for (pattern in formats) {
            // A fresh formatter per attempt; a parse failure is swallowed so the next pattern is
            // tried.
            val parsed = runCatching {
                val formatter = SimpleDateFormat(pattern, Locale.US)
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                formatter.parse(fixed)
            }.getOrNull()
            if (parsed != null) return parsed
        }
        return null
    }

    fun parseCalendar(raw: String?): Calendar? {
        val date = parseDate(raw) ?: return null
        return Calendar.getInstance().apply { time = date }
    }

    /**
     * For example 7 becomes "07", while 123 stays "123".
     */
    private fun pad2(value: Int): String = value.toString().padStart(2, '0')

    /**
     * Numbers are truncated, so 9.8 gives 9; numeric strings are parsed, and anything else gives
     * null.
     */
    private fun getIntValue(params: Map<String, Any>?, key: String): Int? {
        val raw = params?.get(key) ?: return null
        return when (raw) {
            is Number -> raw.toInt()
            is String -> raw.toIntOrNull()
            else -> null
        }
    }

    private fun getTimeText(params: Map<String, Any>?, dateRaw: String?): String? {
        val timeStr = params?.get("time") as? String
        if (!timeStr.isNullOrBlank()) {
            // Keeps hours and minutes, so "09:30:00" becomes "09:30"; parts are not padded, so
            // "9:5" stays "9:5".
            return timeStr.split(":").take(2).joinToString(":")
        }
        val hour = getIntValue(params, "hour")
        val minute = getIntValue(params, "minute")
        if (hour != null && minute != null) {
            return "${pad2(hour)}:${pad2(minute)}"
        }
        val calendar = parseCalendar(dateRaw) ?: return null
        return formatTime(calendar)
    }

    private fun getWeekdayName(calendar: Calendar): String {
        // Calendar constants begin at Sunday, which the default branch covers.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> "周日"
        }
    }

    private fun getWeekdayText(params: Map<String, Any>?, dateRaw: String?): String? {
        // The first key present is used; here 1 is Monday and 7 is Sunday, and an out-of-range
        // value gives null without falling back to the date.
        val fromParams = getIntValue(params, "weekday")
            ?: getIntValue(params, "week_day")
            ?: getIntValue(params, "day_of_week")
        if (fromParams != null) {
            return when (fromParams) {
                1 -> "周一"
                2 -> "周二"
                3 -> "周三"
                4 -> "周四"
                5 -> "周五"
                6 -> "周六"
                7 -> "周日"
                else -> null
            }
        }
        val calendar = parseCalendar(dateRaw) ?: return null
        return getWeekdayName(calendar)
    }

    private fun formatTime(calendar: Calendar): String {
        // Rendered in the default locale and zone, so a UTC "2024-01-01T01:00:00Z" shows local
        // time.
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(calendar.time)
    }

    fun formatRecurrence(frequency: String?, params: Map<String, Any>?, dateRaw: String?): String? {
        val timeText = getTimeText(params, dateRaw) ?: return null
        when (frequency) {
            "week" -> {
                val weekdayText = getWeekdayText(params, dateRaw)
                return if (weekdayText.isNullOrBlank()) {
                    "每周 $timeText"
                } else {
                    "每周 $weekdayText $timeText"
                }
            }
            "month" -> {
                // A "day" value of 15 with time "08:00" gives "每月 15日 08:00"; with no day from
                // either source it gives "每月 08:00".
                val day = getIntValue(params, "day")
                    ?: parseCalendar(dateRaw)?.get(Calendar.DAY_OF_MONTH)
                val dayPrefix = if (day == null) "每月 " else "每月 ${day}日 "
                return dayPrefix + timeText
            }
            "year" -> {
                val calendar = parseCalendar(dateRaw)
                val month = getIntValue(params, "month")
                    ?: calendar?.get(Calendar.MONTH)?.plus(1)
                val day = getIntValue(params, "day")
                    ?: calendar?.get(Calendar.DAY_OF_MONTH)
                // Month and day must both be known, otherwise only the bare yearly prefix is used.
                val prefix = if (month == null || day == null) {
                    "每年 "
                } else {
                    "每年 ${month}月${day}日 "
                }
                return prefix + timeText
            }
            else -> return "每日 $timeText"
        }
    }
}

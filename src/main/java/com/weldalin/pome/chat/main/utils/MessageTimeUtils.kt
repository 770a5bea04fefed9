/*
 * Decides where chat time separators go and formats their text. toMillis converts timestamps in
 * seconds, milliseconds, microseconds or nanoseconds to milliseconds by their magnitude.
 * isTimeGapExceeded and formatChatTime both call it before comparing. formatChatTime checks the
 * most recent cases first: same day, yesterday, the day before, same Monday-start week, same year,
 * and otherwise a full date.
 */
package com.weldalin.pome.chat.main.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object MessageTimeUtils {

    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    private const val MESSAGE_GAP_THRESHOLD_MS = 5 * 60 * 1000L

    fun isTimeGapExceeded(index: Int, prevTimestamp: Long?, currTimestamp: Long?): Boolean {
        // The first item always gets a separator; a missing timestamp on either side gets none.
        if (index == 0) return true
        if (prevTimestamp == null || currTimestamp == null) return false

        val currentMillis = toMillis(currTimestamp)
        val previousMillis = toMillis(prevTimestamp)
        // True only when the previous timestamp is more than five minutes later than the current
        // one, which fits lists ordered newest first; a previous 1000000 ms and a current 600000
        // ms differ by 400000 and return true.
        return previousMillis - currentMillis > MESSAGE_GAP_THRESHOLD_MS
    }

    // Normalizes second, millisecond, microsecond or nanosecond timestamps to milliseconds.
    fun toMillis(timestamp: Long?): Long {
        // Ranges by magnitude: below 1e11 is seconds, so 1700000000 becomes 1700000000000; up to
        // 1e13 is milliseconds; up to 1e16 is microseconds divided by 1000; larger values are
        // nanoseconds divided by 1000000. A boundary value falls into the earlier range listed.
        return when {
            timestamp == null -> 0
            timestamp < 100_000_000_000L -> timestamp * 1000
            timestamp in 100_000_000_000L..10_000_000_000_000L -> timestamp
            timestamp in 10_000_000_000_000L..10_000_000_000_000_000L -> timestamp / 1_000
            else -> timestamp / 1_000_000
        }
    }

    fun formatChatTime(millis: Long): String {
        // The argument is normalized again, so a timestamp in seconds or microseconds also works
        // despite the parameter name.
        val time = toMillis(millis)
        val now = Calendar.getInstance()
        val msgTime = Calendar.getInstance().apply { timeInMillis = time }

        val hmFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val mdFormat = SimpleDateFormat("M月d日 HH:mm", Locale.getDefault())
        val ymdFormat = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault())
        // The weekday name uses the Chinese locale regardless of device settings, while the other
        // formats follow the default locale.
        val weekFormat = SimpleDateFormat("EEEE HH:mm", Locale.CHINA)

        // Order matters: a message from yesterday may also pass isSameWeek, so the day checks come
        // first.
        return when {
            isSameDay(now, msgTime) -> hmFormat.format(msgTime.time)
            isYesterday(now, msgTime) -> "昨天 " + hmFormat.format(msgTime.time)
            isTwoDaysAgo(now, msgTime) -> "前天 " + hmFormat.format(msgTime.time)
            isSameWeek(now, msgTime) -> weekFormat.format(msgTime.time)
            now.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR) -> mdFormat.format(msgTime.time)
            else -> ymdFormat.format(msgTime.time)
        }
    }

    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    private fun isYesterday(now: Calendar, msgTime: Calendar): Boolean {
        // Calendar.add rolls across month and year boundaries, so a day at the start of a year
        // finds the last day of the previous year.
        val yesterday = Calendar.getInstance().apply {
            timeInMillis = now.timeInMillis
            add(Calendar.DAY_OF_YEAR, -1)
        }
        return isSameDay(yesterday, msgTime)
    }

    private fun isTwoDaysAgo(now: Calendar, msgTime: Calendar): Boolean {
        val twoDaysAgo = Calendar.getInstance().apply {
            timeInMillis = now.timeInMillis
            add(Calendar.DAY_OF_YEAR, -2)
        }
        return isSameDay(twoDaysAgo, msgTime)
    }

    fun isSameWeek(cal1: Calendar, cal2: Calendar): Boolean {
        // Clones keep the callers' calendars unchanged while firstDayOfWeek is set to Monday.
        val c1 = (cal1.clone() as Calendar).apply { firstDayOfWeek = Calendar.MONDAY }
        val c2 = (cal2.clone() as Calendar).apply { firstDayOfWeek = Calendar.MONDAY }
        // Both the week number and the calendar year must match.
        return c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR) &&
            c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
    }
}

/*
 * Formats Joda-Time DateTime values and epoch milliseconds with a caller-given pattern and
 * Locale.CHINA; formatDefault without a pattern uses year-month-day with hours, minutes and
 * seconds.
 */
package com.weldalin.pome.util;

import java.util.Locale;

import org.joda.time.DateTime;

public abstract class DateFormatUtil {
    public static String formatMillis(long millis, String pattern) {
        // The DateTime is built in the default time zone.
        return new DateTime(millis).toString(pattern, Locale.CHINA);
    }

    public static String formatDefault(DateTime dt) {
        return formatDefault(dt, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDefault(DateTime dt, String pattern) {
        return dt.toString(pattern, Locale.CHINA);
    }

    public static String formatDateTime(DateTime dt, String pattern) {
        return formatDefault(dt, pattern);
    }
}

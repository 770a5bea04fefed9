/*
 * Turns a DateTime into a Chinese relative label (seconds, minutes, hours or days ago) for the
 * last seven days. Older times become a dotted date with time, and the year is dropped when it
 * matches the current one. Times in the future are shown by formatRecentTime as a clock time or a
 * date.
 */
package com.weldalin.pome.util;

import org.joda.time.DateTime;

public abstract class RelativeTimeUtil {
    public static String timeAgo(DateTime time) {
        return timeAgoFrom(time, DateTime.now());
    }

    public static String timeAgoFrom(DateTime time, DateTime now) {
        // A null time gives an empty string, and a null now falls back to the current time.
        if (time == null) return "";
        if (now == null) now = DateTime.now();
        if (time.isAfter(now)) {
            return formatRecentTime(time);
        }
        long deltaMs = now.getMillis() - time.getMillis();

        if (deltaMs < 60_000L) {
            // Truncating division can give 0, so max lifts it to 1: 30 ms shows 1秒前 and 90_000 ms
            // shows 1分钟前.
            long s = Math.max(1, millisToSeconds(deltaMs));
            return s + "秒前";
        } else if (deltaMs < 3_600_000L) {
            long m = Math.max(1, millisToMinutes(deltaMs));
            return m + "分钟前";
        } else if (deltaMs < 86_400_000L) {
            long h = Math.max(1, millisToHours(deltaMs));
            return h + "小时前";
        } else if (deltaMs < 7 * 86_400_000L) {
            long d = Math.max(1, millisToDays(deltaMs));
            return d + "天前";
        } else {
            int nowY = now.year().get();
            int tmY = time.year().get();
            if (tmY == nowY) {
                return DateFormatUtil.formatDefault(time, "MM.dd HH:mm");
            }
            return DateFormatUtil.formatDefault(time, "yyyy.MM.dd HH:mm");
        }
    }

    public static long millisToSeconds(long ms) {
        return ms / 1000L;
    }

    public static long millisToMinutes(long ms) {
        // Each step truncates the one before it; 3_599_999 ms gives 3599 seconds and then 59
        // minutes.
        return millisToSeconds(ms) / 60L;
    }

    public static long millisToHours(long ms) {
        return millisToMinutes(ms) / 60L;
    }

    public static long millisToDays(long ms) {
        return millisToHours(ms) / 24L;
    }

    public static String formatRecentTime(DateTime time) {
        if (time == null) return "";
        DateTime now = DateTime.now();
        int nowY = now.year().get();
        int y = time.year().get();
        if (y == nowY) {
            int nowDoy = now.dayOfYear().get();
            int doy = time.dayOfYear().get();
            // Day-of-year is only compared once the year matches, so the same date in another year
            // never shows time alone.
            if (doy == nowDoy) {
                return DateFormatUtil.formatDefault(time, "HH:mm");
            } else {
                return DateFormatUtil.formatDefault(time, "MM.dd HH:mm");
            }
        }
        return DateFormatUtil.formatDefault(time, "yyyy.MM.dd HH:mm");
    }
}

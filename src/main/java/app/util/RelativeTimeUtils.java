/*
 * Formats dates as short Chinese labels: the whole days left until a date, or the time since a
 * past date in the largest unit that fits.
 */
package app.util;

import java.util.Date;

public abstract class RelativeTimeUtils {

    static public String daysUntil(Date date) {
        // Integer division truncates toward zero: a date 36 hours ahead gives 1, and a past date
        // gives 0 or a negative count.
        int days = (int) ((date.getTime() - System.currentTimeMillis()) / 86400000L);
        // The cap keeps the count at two digits. Negative counts pass through unchanged.
        if (days > 99) days = 99;
        return days + "天";
    }

    /**
     * 相对现在的时间
     *
     * @param date 过去的某个时间
     * @return 相对现在的时间
     */
    static public String timeAgo(Date date) {
        long thisTimes = System.currentTimeMillis();
        long timeSub = thisTimes - date.getTime();
        // A date in the future gets the fixed unknown-time label instead of a relative one.
        if (timeSub < 0) {
            return "未知时间";
        }
        long seconds = timeSub / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds / 60 < 60) {
            return (seconds / 60) + "分钟前";
        } else if (seconds / 3600 < 24) {
            return seconds / 3600 + "小时前";
        } else if (seconds / 3600 / 24 < 30) {
            return (seconds / 3600 / 24) + "天前";
        } else if (seconds / 3600 / 24 / 30 < 12) {
            return (seconds / 3600 / 24 / 30) + "个月前";
        } else {
            return (seconds / 3600 / 24 / 30 / 12) + "年前";
        }
    }
}

/*
 * Date helpers that work in the device's default time zone and calendar.
 */
package com.qualavan;

import java.util.Calendar;
import java.util.List;

public abstract class CalendarUtils {
    
    /**
     * 比较两个时间戳是否在同一天
     */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMillis1);
        
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeMillis2);
        
        // 获取年份和一年中的第几天
        int year1 = calendar1.get(Calendar.YEAR);
        int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
        
        int year2 = calendar2.get(Calendar.YEAR);
        int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);
        
        // 只有当年份和天数都一致时，才是同一天
        return (year1 == year2) && (dayOfYear1 == dayOfYear2);
    }

    /**
     * 判断当前时间的小时是否在允许的列表中
     */
    public static boolean isCurrentHourAllowed(List<Integer> allowedHours) {
        // 如果没有设置小时限制（为空），默认允许返回 true
        if (allowedHours == null || allowedHours.isEmpty()) {
            return true;
        }
        
        Calendar calendar = Calendar.getInstance();
        // 获取当前是几点 (24小时制)
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        
        // 检查当前小时是否包含在允许的集合中
        return allowedHours.contains(currentHour);
    }
}

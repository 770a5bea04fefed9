/*
 * Shared joda-time date formats and Shanghai-zone date helpers for content time filtering.
 */
package app.content

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/** 内容时间筛选共用的日期格式、时区和日期计算 */
object DateFormats {
    /**
     * Every "today" here and in ContentTimeFilterSelection is taken in this zone, not the device
     * zone.
     */
    val zone: DateTimeZone = DateTimeZone.forID("Asia/Shanghai")
    val shortDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    fun today(): LocalDate {
        return LocalDate.now(zone)
    }

    fun yesterday(today: LocalDate): LocalDate {
        return today.minusDays(1)
    }

    val chineseDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy年M月d日")
}

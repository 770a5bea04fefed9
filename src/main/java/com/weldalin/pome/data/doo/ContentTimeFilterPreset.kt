package com.weldalin.pome.data.doo

/**
 * 时间筛选的预设区间。
 */
enum class ContentTimeFilterPreset(val title: String) {
    ALL_TIME("全部时间"),
    YESTERDAY("昨天"),
    LAST_7_DAYS("近7天"),
    LAST_30_DAYS("近30天"),
    THIS_YEAR("今年"),
    CUSTOM("自定义"),
}

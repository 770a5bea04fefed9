package com.weldalin.pome.data.doo

/**
 * 时间筛选作用的时间字段，title 用于筛选标题。
 */
enum class ContentTimeFilterField(val title: String) {
    RECEIVE("收到时间"),
    ANSWER("回答时间"),
    REPLY("回应时间"),
    QUESTION("提问时间"),
    PUBLISH("发布时间"),
}

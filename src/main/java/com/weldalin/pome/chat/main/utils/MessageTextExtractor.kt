package com.weldalin.pome.chat.main.utils

import app.chat.pageswitch.RecurrenceFormatter
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.message.TodoCardPayload
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object MessageTextExtractor {

    fun formatDateText(raw: String?): String? {
        // Returns null for null or blank input, but returns the raw text unchanged when no pattern
        // parses it.
        if (raw.isNullOrBlank()) return null
        // Fractional seconds past milliseconds are cut to three digits, as RecurrenceFormatter does.
        val fixed = raw.replace(Regex("\\.(\\d{3})\\d+(Z|[+-]\\d{2}(?::?\\d{2})?)$"), ".$1$2")
        // Tried in order; ".123456+08:00" is trimmed above to ".123+08:00" and then parses with
        // the first pattern.
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
        )
        val parsed = patterns.firstNotNullOfOrNull { pattern ->
            runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    // Patterns with a quoted literal Z read no offset, so UTC is set explicitly;
                    // the last pattern uses the device's default time zone.
                    if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
                }.parse(fixed)
            }.getOrNull()
        } ?: return raw
        // Output is in the device's default time zone and has no year.
        return SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(parsed)
    }

    fun formatTodoChecklist(model: MessageTransformModel): String? {
        val todo = model.json?.card?.todo ?: return null
        val content = todo.content.takeIf { !it.isNullOrBlank() } ?: model.body.takeIf { !it.isNullOrBlank() }
        val lines = mutableListOf<String>()
        lines += "[待办] ${formatRepeatLabel(todo)}"
        formatRemindTime(todo)?.let { lines += it }
        if (content != null) lines += content
        // Joining with "\n - " puts every line after the header on its own line prefixed by " - ",
        // giving the header, then " - time", then " - content".
        return lines.joinToString("\n - ").takeIf { it.isNotBlank() }
    }

    fun formatTodoSummary(model: MessageTransformModel): String? {
        val todo = model.json?.card?.todo ?: return null
        val content = todo.content.takeIf { !it.isNullOrBlank() } ?: model.body.takeIf { !it.isNullOrBlank() }
        val lines = mutableListOf<String>()
        if (content != null) {
            lines += "内容：$content"
        }
        // The type line is always present; the content and time lines appear only when available.
        lines += "类型：${formatRepeatLabel(todo)}"
        formatRemindTime(todo)?.let { lines += "时间：$it" }
        return lines.joinToString("\n").takeIf { it.isNotBlank() }
    }

    /**
     * Only "repeat" goes to RecurrenceFormatter; any other kind, null included, formats
     * nextRemindAt, which yields null when that is blank.
     */
    private fun formatRemindTime(todo: TodoCardPayload): String? = when (todo.reminderKind) {
        "repeat" -> RecurrenceFormatter.formatRecurrence(todo.repeatCycle, todo.reminderTime, todo.nextRemindAt)
        else -> formatDateText(todo.nextRemindAt)
    }

    /**
     * A kind other than "once" or "repeat", null included, gets the last label; an unknown repeat
     * cycle gets the generic periodic label.
     */
    private fun formatRepeatLabel(todo: TodoCardPayload): String = when (todo.reminderKind) {
        "once" -> "单次提醒"
        "repeat" -> when (todo.repeatCycle) {
            "day" -> "每天提醒"
            "week" -> "每周提醒"
            "month" -> "每月提醒"
            "year" -> "每年提醒"
            else -> "周期提醒"
        }
        else -> "常驻待办"
    }
}

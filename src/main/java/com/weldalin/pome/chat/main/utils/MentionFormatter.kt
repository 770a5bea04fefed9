/*
 * Builds a SpannableString from chat text and sets it on a TextView, giving each @-mention range a
 * span from MentionHelper.createSpan and a MentionClickSpan. Structured mentions take their ranges
 * from offset and length shifted by prefixLength. Without them, the text is scanned for inline
 * @[digits:name] tokens, which also get a link colour and reuse MentionSpan objects through a
 * lock-guarded cache of weak references.
 */
package com.weldalin.pome.chat.main.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.model.message.MentionInfo
import java.lang.ref.WeakReference

object MentionFormatter  {
    /** 核心方法：将文本和@信息转换为带标签的SpannableString */
    fun applyMentions(
        textView: TextView?,
        text: String?,
        mentions: List<MentionInfo>?,
        prefixLength: Int = 0
    ) {
        // A null view or empty text leaves the TextView unchanged.
        if (textView == null || text.isNullOrEmpty()) return
        val spannable = SpannableString(text)
        val textSize = textView.textSize
        if (!mentions.isNullOrEmpty()) {
            mentions.forEach { mention ->
                val start = prefixLength + mention.offset
                val end = start + mention.length
                if (start >= 0 && end > start && end <= text.length) {
                    spannable.setSpan(
                        MentionHelper.createSpan(textView.context, mention.user_id, mention.name, textSize, textView.currentTextColor),
                        start,
                        end,
                        SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    spannable.setSpan(
                        MentionClickSpan(mention.user_id),
                        start,
                        end,
                        SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        } else {
            // Runs only when mentions is null or empty; "@[42:Ann]" yields userId "42" and
            // username "Ann", and the span covers the whole token, brackets included.
            val matches = Regex("@\\[(\\d+):([^]]+)]").findAll(text)
            matches.forEach { match ->
                applyMentionSpan(textView.context, spannable, match, textSize)
            }
        }
        setTextWithSpans(textView, spannable)
    }

    private fun createMentionSpan(
        context: Context,
        userId: String,
        username: String,
        textSize: Float,
        textColor: Int,
    ): MentionSpan {
        return MentionSpan(context, userId, username, textSize, textColor)
    }

    // 统一缓存 Key：用户ID + 名字Hash + 字号 + 颜色
    private fun buildCacheKey(userId: String, username: String, textSize: Float, textColor: Int): String {
        // Rounds the size to one decimal, so 14.0 and 14.04 share a key.
        return "${userId}_${username.hashCode()}_${"%.1f".format(textSize)}_${textColor}"
    }

    // LRU 缓存：超过 300 条时自动清理最久未使用的条目
    private val spanCache = object : LinkedHashMap<String, WeakReference<MentionSpan>>(32, 0.75f, true) {
        // With access order on, each get moves an entry to the newest end, and every insert past
        // 300 entries drops the least recently used one.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, WeakReference<MentionSpan>>): Boolean {
            return size > 300
        }
    }
    // 保护缓存的锁
    private val lock = Any()

    /** 为单个匹配的 @ 文本应用 Span */
    private fun applyMentionSpan(
        context: Context,
        spannable: SpannableString,
        match: MatchResult,
        textSize: Float
    ) {
        val userId = match.groupValues[1]
        val username = match.groupValues[2]
        val start = match.range.first
        val end = match.range.last + 1

        // 从资源获取颜色，无需外部传入
        val textColor = ContextCompat.getColor(context, R.color.chat_text_primary)
        val linkColor = ContextCompat.getColor(context, R.color.chat_link)

        // 从缓存获取 Span，引用失效时重新创建
        val span = synchronized(lock) {
            val key = buildCacheKey(userId, username, textSize, textColor)
            var ref = spanCache[key]
            if (ref == null) {
                val newSpan = createMentionSpan(context, userId, username, textSize, textColor)
                ref = WeakReference(newSpan)
                spanCache[key] = ref
            }
            ref.get() ?: createMentionSpan(context, userId, username, textSize, textColor)
        }

        // 混合标签：标签样式 + 点击跳转 + 链接色
        spannable.setSpan(span, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(MentionClickSpan(userId), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(linkColor), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** 设置TextView用于显示带标签的文本（专用方法） */
    private fun setTextWithSpans(textView: TextView, spannable: Spannable) {
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }
}

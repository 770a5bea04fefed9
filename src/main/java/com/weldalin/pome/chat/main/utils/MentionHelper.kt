/*
 * Builds, reads and restyles @mention spans in chat text. In input text, MentionSpan objects live
 * in an Editable: parseMentions turns them into offset and length records, and toPlainText turns
 * them into plain "@name " text. For incoming messages, applyMentions lays a drawing MentionSpan
 * and a MentionClickSpan over each range. The ranges come from the server mention list or, failing
 * that, from @[digits:name] markers, and the result is then passed to link detection. refreshSpans
 * rebuilds existing spans so they take the view's current color.
 */
package com.weldalin.pome.chat.main.utils

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 提及助手类
 * 提供提及功能的辅助方法
 */
object MentionHelper {

    /**
     * 创建提及Span
     */
    fun createSpan(context: Context, userId: String, username: String, textSize: Float, color: Int? = null): MentionSpan {
        // A null color falls back to the chat_text_primary resource color.
        val textColor = color ?: ContextCompat.getColor(context, R.color.chat_text_primary)
        return MentionSpan(
            context = context,
            userId = userId,
            username = username,
            textSize = textSize,
            color = textColor
        )
    }

    /**
     * 将可编辑文本转换为纯文本（移除Span）
     * 替换提及Span为"@username "格式
     */
    @JvmStatic
    fun toPlainText(spannable: Spannable): String {
        val plainText = StringBuilder(spannable.toString())

        // 从后往前遍历，避免索引变化
        val spans = spannable.getSpans(0, spannable.length, MentionSpan::class.java)
        // Sorting by descending start replaces later spans first, so earlier start and end indexes
        // stay valid even when "@name " differs in length from the span range.
        spans.sortedWith { a, b ->
            spannable.getSpanStart(b).compareTo(spannable.getSpanStart(a))
        }.forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val replacement = String.format("@%s ", span.username)
            plainText.replace(start, end, replacement)
        }

        return plainText.toString()
    }

    /**
     * 从服务端@列表应用高亮Span到TextView
     * 优先使用mentions列表，为空时按@[userId:username]格式解析文本
     */
    fun applyMentions(textView: TextView?, text: String?, mentions: List<MentionInfo>?,color: Int? = null) {
        if (textView == null || text.isNullOrEmpty()) return

        textView.text = ""

        var result = SpannableString(text)
        var displayText = text

        if (!mentions.isNullOrEmpty()) {
            // 最后一个mention的结束位置超出文本长度1，说明后面的空格被trim了，需要补上
            val lastMention = mentions.lastOrNull()
            if (lastMention != null) {
                val lastPos = lastMention.offset + lastMention.length
                // Example: text of length 10 with a last mention at offset 6 and length 5 gives
                // lastPos 11, which is 10 + 1, so a space is appended and the span fits. The
                // lastPos > offset test rejects zero or negative lengths.
                if (lastPos > lastMention.offset && lastPos == text.length + 1) {
                    displayText = "$text "
                    result = SpannableString(displayText)
                }
            }

            for (mention in mentions) {
                val endIndex = mention.offset + mention.length
                // A mention with a negative offset, a non-positive length or a range past the
                // possibly padded text is skipped, so setSpan never gets a bad range.
                if (mention.offset < 0 || endIndex <= mention.offset || endIndex > displayText.length) {
                    continue
                }

                result.setSpan(
                    createSpan(textView.context,mention.user_id,mention.name,textView.textSize,color),
                    mention.offset,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 添加可点击Span
                result.setSpan(MentionClickSpan(mention.user_id), mention.offset, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            // Matches markers such as @[42:name]. Group 1 is the numeric id and group 2 is the
            // name up to the first ']'. The marker stays in the string, and the MentionSpan draws
            // "@name " over it.
            val regex = Regex("@\\[(\\d+):([^]]+)]")

            regex.findAll(text).forEach { match ->
                val userId = match.groupValues[1]
                val username = match.groupValues[2]
                val start = match.range.first
                val end = match.range.last + 1

                if (start < end && end <= text.length) {
                    result.setSpan(
                        createSpan(textView.context,userId, username, textView.textSize, color),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    result.setSpan(MentionClickSpan(userId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        val spannable = SpannableStringBuilder(result)
        textView.setText(ImageUrls.linkifyUrls(textView.context, spannable), TextView.BufferType.SPANNABLE)
    }

    /**
     * 解析Editable中的提及信息
     */
    fun parseMentions(editable: Editable?): List<MentionInfo> {
        val mentions = mutableListOf<MentionInfo>()
        if (editable == null) return mentions

        val spans = editable.getSpans(0, editable.length, MentionSpan::class.java)
        var searchStart = 0
        if (spans != null) {
            // Spans are taken in start order. A span counts only if the text at its start is
            // exactly "@name " and it begins at or after searchStart; otherwise its offset is -1
            // and it is dropped.
            spans.sortedWith(SpanStartComparator(editable)).forEach { span ->
                val tokenText = String.format("@%s ", span.username)

                // Each token is matched at its span's own start so repeated names map to
                // their own spans.
                val spanStart = editable.getSpanStart(span)
                val offset = if (editable.startsWith(tokenText, spanStart)) spanStart else -1
                if (offset >= searchStart) {
                    // searchStart moves onto the token's trailing space. For example, "@Ann " at
                    // offset 0 has length 5 and sets searchStart to 4. The recorded length
                    // includes that space.
                    searchStart = offset + tokenText.length - 1
                    mentions.add(MentionInfo(
                        user_id = span.userId,
                        name = span.username,
                        offset = offset,
                        length =tokenText.length
                    ))
                }
            }
        }

        return mentions
    }

    /**
     * 获取mentionText
     */
    fun mentionTextFor(user: UserInfo): String {
        // A null nickname gives "@ ".
        return String.format("@%s ", user.nickname ?: "")
    }

    /**
     * 获取指定范围内的所有提及Span
     */
    fun getMentionSpans(text: Editable, start: Int, end: Int): Array<MentionSpan> {
        return text.getSpans(start, end, MentionSpan::class.java)
    }

    /**
     * 刷新TextView的提及Span样式
     * 在编辑完成后调用
     */
    fun refreshSpans(textView: TextView) {
        // Does nothing unless the view's text is Spannable.
        val spannable = textView.text as? Spannable ?: return
        val spans = spannable.getSpans(0, spannable.length, MentionSpan::class.java)

        spans.forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)

            // Each span is replaced over the same range and with the same flags. The new span
            // keeps the old text size but uses the view's current text color.
            val newSpan = createSpan(
                textView.context,
                span.userId,
                span.username,
                span.textSize,
                textView.currentTextColor
            )
            spannable.removeSpan(span)
            spannable.setSpan(newSpan, start, end, flags)
        }

        // Requests a redraw so the replacement spans get painted.
        textView.invalidate()
    }

    /**
     * Orders spans by their current start in the given spannable; parseMentions uses it.
     */
    private class SpanStartComparator(private val spannable: Spannable) : Comparator<MentionSpan> {
        override fun compare(a: MentionSpan, b: MentionSpan): Int = spannable.getSpanStart(a).compareTo(spannable.getSpanStart(b))
    }
}

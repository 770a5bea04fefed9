/*
 * EditText for composing chat text with @mentions. Its text watcher reports a freshly typed '@' to
 * the MentionInputListener, which can open a member picker. insertMention then puts the chosen
 * user's name in as a highlighted span created by MentionHelper. onKeyDown intercepts backspace so
 * a mention span is removed whole through deleteMentionAtSelection rather than one character at a
 * time, and setupEditor turns off long-press and text selection for every constructor.
 */
package com.weldalin.pome.chat.main.ui.widget

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 支持标签管理的增强 EditText
 * - 自动弹出成员选择
 * - 删除标签
 */
class MentionEditText : AppCompatEditText {

    private var mentionInputListener: MentionInputListener? = null

    interface ContentStateChangedListener

    /**
     * Implemented by the host: canShowMentions gates the query, and onMentionQuery receives the
     * whole current text, not just the '@'.
     */
    interface MentionInputListener {
        fun canShowMentions(): Boolean
        fun onMentionQuery(text: CharSequence)
    }

    constructor(context: Context) : super(context) {
        setupEditor()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupEditor()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupEditor()
    }

    private fun setupEditor() {
        addTextChangedListener(MentionTextWatcher())
        isLongClickable = false
        setTextIsSelectable(false)
    }

    private inner class MentionTextWatcher : TextWatcher {

        private var lastAtIndex: Int = -1

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // count == 1 means exactly one character was inserted at start, so pasting text that
            // contains '@' does not trigger the query.
            if (count == 1 && s[start] == '@') {
                lastAtIndex = start
                if (mentionInputListener?.canShowMentions() == true) {
                    // Trigger contact selection UI
                    mentionInputListener?.onMentionQuery(s)
                }
            }
        }

        override fun afterTextChanged(s: Editable) = Unit
    }

    /**
     * 移除光标前的 @
     */
    fun removeAtSignBeforeCursor(editable: Editable): Int {
        val selStart = selectionStart
        // Searches backward from the character before the cursor and takes the nearest '@', which
        // need not be adjacent. With the cursor at 0 or no cursor (-1) the range is empty and -1
        // is returned.
        val atIndex = (selStart - 1 downTo 0).find { editable[it] == '@' } ?: -1
        if (atIndex != -1) editable.delete(atIndex, atIndex + 1)
        return atIndex
    }

    /**
     * 删除指定范围内的 mention
     */
    fun deleteMentionInRange(editable: Editable?, start: Int, end: Int) {
        if (editable == null) return
        val targets = MentionHelper.getMentionSpans(editable, start, end)
        if (targets.isNotEmpty()) {
            // The whole range is removed, widened to cover every mention it touches.
            val spanStart = minOf(start, targets.minOf { editable.getSpanStart(it) })
            val spanEnd = maxOf(end, targets.maxOf { editable.getSpanEnd(it) })
            editable.delete(spanStart, spanEnd)
        }
    }

    /**
     * 删除指定位置的 mention
     */
    fun deleteMentionAt(editable: Editable?, position: Int) {
        if (editable == null) return
        // Looks only at the character just before position, so the caret must sit inside or right
        // after a mention; only the first span found is deleted, in full.
        val targets = MentionHelper.getMentionSpans(editable, position - 1, position)
        if (targets.isNotEmpty()) {
            val spanStart = editable.getSpanStart(targets[0])
            val spanEnd = editable.getSpanEnd(targets[0])
            editable.delete(spanStart, spanEnd)
        }
    }

    /**
     * 删除光标处或选区内的 mention
     */
    fun deleteMentionAtSelection() {
        val start = selectionStart
        val end = selectionEnd
        val editable = text
        // A real selection goes through the range deletion, a bare caret through the
        // single-mention deletion.
        if (start != end) deleteMentionInRange(editable, start, end)
        else deleteMentionAt(editable, start)
    }

    /**
     * 插入 mention
     * 根据用户选择添加对应的标签（@用户名），并设置高亮样式
     *
     * @param user 用户信息
     * @param editing false 表示将光标前的 @ 替换为 @名字，true 表示在光标处直接插入 @名字
     */
    fun insertMention(user: UserInfo, editing: Boolean) {
        val editable = text ?: return
        // The span is built from the user's id, the nickname (empty if null) and the editor's
        // current text size.
        val span = MentionHelper.createSpan(context, user.id, user.nickname.orEmpty(), textSize)
        val mention = MentionHelper.mentionTextFor(user) // 原始 @名字
        // Non-editing mode replaces the '@' typed to open the picker. That '@' is deleted and the
        // mention inserted at its index; if no '@' precedes the cursor, nothing is inserted.
        if (!editing) {
            val start = removeAtSignBeforeCursor(editable)
            if (start != -1) {
                editable.insert(start, mention)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the mention
                // outside the span.
                editable.setSpan(span, start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The cursor goes after the mention; for example, '@' at 4 and a 6-character
                // mention gives cursor 10.
                setSelection(start + mention.length)
            }
        } else {
            // Clamped so a missing cursor (-1) inserts at the start.
            val selStart = selectionStart.coerceAtLeast(0)
            editable.insert(selStart, mention)
            editable.setSpan(span, selStart, selStart + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            val editable = text ?: return super.onKeyDown(keyCode, event)
            val selStart = selectionStart
            val selEnd = selectionEnd
            // Backspace with a selection, or with the caret right after a mention character,
            // deletes whole mentions and is consumed by returning true. Otherwise the default
            // one-character delete runs, and a caret at 0 also falls through to the default.
            if (selStart != selEnd) {
                if (MentionHelper.getMentionSpans(editable, selStart, selEnd).isNotEmpty()) {
                    deleteMentionAtSelection()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            } else if (selStart > 0) {
                if (MentionHelper.getMentionSpans(editable, selStart - 1, selStart).isNotEmpty()) {
                    deleteMentionAtSelection()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setMentionInputListener(listener: MentionInputListener?) {
        mentionInputListener = listener
    }

    fun setOnContentStateChangedListener(listener: ContentStateChangedListener?) {
    }
}

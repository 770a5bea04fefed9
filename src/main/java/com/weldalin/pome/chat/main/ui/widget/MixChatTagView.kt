/*
 * Small status tag over a chat that shows, in priority order, a ban notice, the connection state
 * or an AI status text. Callers feed it through setBanState, setTagType and updateFromStatus; each
 * stores its field and calls updateText. updateText picks the text, hides the whole view when
 * there is none, and starts or stops the dot animation. Two Runnables on a main-thread Handler
 * drive the timing: one clears the AI status when it expires, the other cycles the dots every 500
 * ms. Window attach, detach and visibility changes re-run updateText so the animation runs only
 * while the tag can be seen.
 */
package com.weldalin.pome.chat.main.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.ViewMixChatTagBinding
import com.weldalin.pome.chat.model.message.AIStatusPayload
import density.DensityUtils
import ui.util.Logger
import app.chat.pageswitch.LoginSession
import app.util.MessageSender
import java.time.Instant

/**
 * 混合会话
 */
class MixChatTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Upper bound on how long an AI status stays shown, five minutes, however far away its
         * expiresAt is.
         */
        private const val EXPIRY_MS = 5 * 60 * 1000L
    }

    private val binding = ViewMixChatTagBinding.inflate(LayoutInflater.from(context), this, true)
    private val handler = Handler(Looper.getMainLooper())

    private var statusText: String? = null
    /**
     * Highest AI status revision applied so far; starting at 0 means revisions of 0 or below are
     * never shown.
     */
    private var lastRevision = 0L

    /**
     * 封禁状态：none / login / message_send
     */
    private var state = "none"

    /**
     * 时间
     */
    private var time = ""

    /**
     * 类型：
     * 2 - 连接中
     * 3 - 离线
     */
    private var tagType = 2

    /**
     * Runs when the AI status expires; clearing statusText hides the tag unless a ban or
     * connection text takes priority.
     */
    private val expireRunnable = Runnable {
        statusText = null
        updateText()
    }

    /**
     * 闪烁：点数 1→2→3 循环
     */
    private val blinkRunnable = object : Runnable {
        override fun run() {
            if (!thinking) return
            // Cycles 1, 2, 3, 1 and so on; the re-post stops once updateText clears thinking.
            dotCount = dotCount % 3 + 1
            updateText()
            if (thinking) handler.postDelayed(this, 500)
        }
    }

    private var thinking = false
    private var dotCount = 1

    init {
        // 关闭裁切，使阴影可以绘制到标签外。
        clipChildren = false
        clipToPadding = false
        binding.mixChatTagShadowContainer.clipChildren = false
        binding.mixChatTagShadowContainer.clipToPadding = false
        // The outline from the background plus a 0.5 dp elevation is what casts the tag's shadow.
        binding.mixChatTagBg.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.mixChatTagBg.elevation = DensityUtils.dpToPx(0.5f).toFloat()
        binding.mixChatTagBg.translationZ = 0f
    }

    /**
     * 设置标签背景与文字颜色
     */
    fun applyTheme() {
        binding.mixChatTagBg.background = ContextCompat.getDrawable(context, R.drawable.bg_mix_chat_tag_surface)
        binding.mixChatTag.setTextColor(context.getColor(R.color.chat_text_primary))
    }

    private fun updateText() {
        // Ban states win over everything. Otherwise tagType 2 and 3 show fixed connection texts,
        // and any other tagType falls back to statusText, which may be null.
        val text = when (state) {
            "login" -> {
                "封禁-登录 $time"
            }

            "message_send" -> {
                "封禁-聊天 $time"
            }

            else -> {
                when (tagType) {
                    2 -> "连接中..."
                    3 -> "未连接"
                    else -> statusText
                }
            }
        }
        visibility = if (text == null) View.GONE else View.VISIBLE
        binding.mixChatTagBg.visibility = if (text != null) View.VISIBLE else View.GONE
        // The dots animate only for the two AI working texts, and only while attached and with the
        // window visible. Starting is guarded by thinking so repeated calls don't post a second
        // loop.
        if (text != null && text == statusText && (text == "思考中" || text == "处理中") && isAttachedToWindow && windowVisibility == VISIBLE) {
            // AI 思考/处理中时循环显示点数动画。
            if (!thinking) {
                thinking = true
                dotCount = 1
                handler.postDelayed(blinkRunnable, 500)
            }
            binding.mixChatTag.text = buildBlinkText(text)
        } else {
            // Every other case stops the loop and shows the text without dots; a null text leaves
            // the old text in place behind the hidden view.
            thinking = false
            handler.removeCallbacks(blinkRunnable)
            if (text != null) binding.mixChatTag.text = text
        }
    }

    /**
     * 构建闪动文本：当前点数的字符正常显示，其余透明。
     */
    private fun buildBlinkText(text: String): CharSequence {
        // All three dots stay in the string and those past dotCount are painted transparent, so
        // only their color changes between frames. For example, "思考中" with dotCount 1 makes
        // indices 4 and 5 transparent and shows one dot.
        val sb = SpannableString(text + "...")
        if (dotCount < 3) {
            sb.setSpan(
                ForegroundColorSpan(Color.TRANSPARENT),
                text.length + dotCount,
                sb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return sb
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateText()
    }

    override fun onDetachedFromWindow() {
        // Clearing statusText before updateText stops the blink loop, and with the expiry callback
        // removed a reattached tag starts with no AI status.
        handler.removeCallbacks(expireRunnable)
        statusText = null
        updateText()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Lets the blink stop while the window is hidden and restart when it becomes visible
        // again.
        if (isAttachedToWindow) updateText()
    }

    fun setBanState(type: String, time: String) {
        this.state = type
        this.time = time
        updateText()
        // A login ban also shows a message and logs the session out through LoginSession.
        if (type == "login") {
            // 退出
            MessageSender.sendMessage("您已被封禁登录！")
            LoginSession.get().logout(context)
        }
    }

    fun updateFromStatus(status: AIStatusPayload) {
        // 乱序或重复的状态只允许更新更高 revision，保证标签不会被旧状态覆盖。
        if (status.revision <= lastRevision) return
        // Unknown states return before lastRevision is touched, so they neither show anything nor
        // block later revisions.
        val text = when (status.state) {
            "thinking" -> "思考中"
            "working" -> "处理中"
            "idle", "completed", "cancelled" -> null
            "failed" -> "暂时无法回复"
            else -> return
        }
        // expiresAt must parse as an ISO-8601 instant; if it doesn't, the whole update is ignored.
        val expiryMs =
            runCatching { Instant.parse(status.expiresAt).toEpochMilli() }.getOrNull() ?: return
        // 刷新 revision 与过期定时器
        lastRevision = status.revision
        handler.removeCallbacks(expireRunnable)
        // Time left is capped at EXPIRY_MS. An expiry 8 minutes away keeps the text for 5 minutes,
        // and one already past shows nothing and posts no timer.
        val remaining = (expiryMs - System.currentTimeMillis()).coerceAtMost(EXPIRY_MS)
        // idle, completed and cancelled map to null, which clears the status at once without
        // posting a timer.
        statusText = if (remaining > 0) text else null
        updateText()
        if (statusText != null) handler.postDelayed(expireRunnable, remaining)
    }

    /**
     * 处理会话连接状态
     */
    fun setTagType(type: Int) {
        Logger.debug("ChatTagView", "handleMixChatTag, type: ${type}")
        tagType = type
        updateText()
    }

    /**
     * 网络关闭的状态
     */
    fun isDisconnected(): Boolean {
        // True only with no ban active and tagType 3, the offline state.
        return state == "none" && tagType == 3
    }
}

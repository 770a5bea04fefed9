package com.weldalin.pome.chat.main.guide

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 首次进入聊天页的引导提示，点击任意处结束并回调 onFinished。
 */
class MixChatGuideTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var onFinished: (() -> Unit)? = null

    init {
        setBackgroundColor(0x99000000.toInt())
        addView(TextView(context).apply {
            text = "左侧是会话列表，长按可展开；下方输入框 @ 好友即可发消息"
            setTextColor(Color.WHITE)
            setPadding(48, 32, 48, 32)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { onFinished?.invoke() }
    }

    /** 日夜模式切换后重绘。 */
    fun applyTheme() {
        invalidate()
    }

    fun setOnFinished(listener: (() -> Unit)?) {
        onFinished = listener
    }
}

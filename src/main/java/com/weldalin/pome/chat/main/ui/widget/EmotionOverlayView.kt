package com.weldalin.pome.chat.main.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.weldalin.pome.chat.R

/**
 * 表情面板上方的遮罩：从顶部画到表情面板的上沿（相对本视图的 y），面板不可见时不画。
 */
class EmotionOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint().apply { color = context.getColor(R.color.chat_mask) }
    private var emotionTop: Float? = null

    fun setEmotionTop(top: Float?) {
        if (emotionTop == top) return
        emotionTop = top
        invalidate()
    }

    /** 日夜模式切换后重新读取遮罩颜色。 */
    fun applyTheme() {
        paint.color = context.getColor(R.color.chat_mask)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = emotionTop ?: return
        canvas.drawRect(0f, 0f, width.toFloat(), top.coerceIn(0f, height.toFloat()), paint)
    }
}

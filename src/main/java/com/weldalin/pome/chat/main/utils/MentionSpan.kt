/*
 * Draws a mention in place of its text range as "@", then the underlined name, then a space. It
 * uses its own color and size and ignores both the range's characters and the paint passed in.
 * Setting visible to false shrinks it to zero width and stops all drawing.
 */
package com.weldalin.pome.chat.main.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * @ 提及span
 */
class MentionSpan(
        val context: Context,
        val userId: String,      // 用户ID
        val username: String,    // 显示名称
        val textSize: Float,
        val color: Int,
) : ReplacementSpan() {
    /**
     * Read on every getSize and draw call.
     */
    var visible = true
    private val atPaint = Paint().apply {
        isAntiAlias = true
        isUnderlineText = false
        this.textSize = textSize
        this.color = color
    }
    private val underlinePaint = Paint().apply {
        isAntiAlias = true
        isUnderlineText = true
        this.textSize = textSize
        this.color = color
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // When hidden, the span takes no width; draw() also paints nothing.
        if (!visible) {
            return 0
        }
        // The width is "@" plus the name followed by a space and a zero-width space, measured with
        // the span's own paints and truncated to Int.
        return (atPaint.measureText("@")+measureWidth(underlinePaint)).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {

        if (!visible) {
            return
        }
        var currentX = x
        currentX = drawSegment(canvas, "@", currentX, y.toFloat(), atPaint)

        currentX = drawSegment(canvas, username, currentX, y.toFloat(), underlinePaint)

        currentX = drawSegment(canvas, " ", currentX, y.toFloat(), atPaint)
    }

    private fun measureWidth(paint: Paint) = paint.measureText("$username \u200B").toInt()

    /**
     * 绘制单个段落文本
     */
    private fun drawSegment(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint): Float {
        // Returns the x position where the next segment starts.
        canvas.drawText(text, x, y, paint)
        return x + paint.measureText(text)
    }
}

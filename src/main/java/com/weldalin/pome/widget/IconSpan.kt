package com.weldalin.pome.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

/**
 * 文字中的图标，与文字垂直居中。
 */
class IconSpan(drawable: Drawable) : ImageSpan(drawable) {

    constructor(context: Context, resId: Int) : this(ContextCompat.getDrawable(context, resId)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    })

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // 图标中线对齐文字中线
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}

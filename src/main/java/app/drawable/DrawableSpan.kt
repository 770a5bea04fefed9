package app.drawable

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan as BaseImageSpan

class DrawableSpan(drawable: Drawable) : BaseImageSpan(drawable) {

    /**
     * Grows the line metrics so a drawable taller than the text still fits, centred on the text.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        val drawable = drawable
        val bounds = drawable.bounds
        if (fmi != null) {
            paint.getFontMetricsInt(fmi)
            val fmPaint = fmi
            val drHeight = bounds.height()
            // Example: ascent -20 and descent 6 give a centre of -7; a 30 px drawable then spans
            // -22 to 8.
            val yCenter = (fmi.ascent + fmi.descent) / 2

            // top of the drawable when centred on the text
            val drTop = yCenter - drHeight / 2

            fmPaint.ascent = Math.min(fmi.ascent, drTop)
            fmPaint.descent = Math.max(fmi.descent, drTop + drHeight)

            // Top and bottom are widened after ascent and descent so they still enclose them.
            fmi.top = Math.min(fmi.top, fmi.ascent)
            fmi.bottom = Math.max(fmi.bottom, fmi.descent)
        }
        return bounds.width()
    }

}

/*
 * Draws the indicator shape as a rounded rectangle whose corner radii are rx and ry.
 */
package indicator

import android.graphics.Canvas
import config.IndicatorOptions

class RoundRectIndicator(indicatorOptions: IndicatorOptions) : Indicator(indicatorOptions) {

    override fun drawShape(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(rectF(), rx, ry, paint())
    }
}

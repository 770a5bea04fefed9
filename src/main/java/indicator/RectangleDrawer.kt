/*
 * Draws the indicator as a plain rectangle, filling the rect from getRect() with the shared paint.
 */
package indicator

import android.graphics.Canvas
import config.IndicatorOptions

internal class RectangleDrawer(indicatorOptions: IndicatorOptions) : Indicator(indicatorOptions) {

    override fun drawRectangle(canvas: Canvas) {
        canvas.drawRect(
            getRect(),
            paint
        )
    }
}

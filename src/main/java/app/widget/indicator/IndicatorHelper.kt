/*
 * Pixel helpers for an indicator: converting dp to pixels by system density, and finding the x
 * center of an item at a given position.
 */
package app.widget.indicator

import android.content.res.Resources
import app.widget.options.IndicatorOptions

object IndicatorHelper {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values. For example,
     * 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun calculateItemCenter(indicatorOptions: IndicatorOptions, i: Float, position: Int): Float {
        // (itemWidth + itemSpacing) * position + i / 2. With width 10, spacing 4, position 2 and i
        // 10, that is 28 + 5 = 33.
        return indicatorOptions.itemWidth.plus(indicatorOptions.itemSpacing).times(position)
                .plus(halve(i))
    }

    fun halve(value: Float): Float {
        return value / 2
    }
}

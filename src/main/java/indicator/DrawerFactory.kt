/*
 * Chooses the concrete drawer from options.d(): 2 gives RectangleDrawer, 4 gives
 * RoundRectIndicator, and any other value gives DotDrawer.
 */
package indicator

import config.IndicatorOptions

internal object DrawerFactory {

    fun create(indicatorOptions: IndicatorOptions): Drawer {
        return when (indicatorOptions.d()) {
            2 -> RectangleDrawer(indicatorOptions)
            4 -> RoundRectIndicator(indicatorOptions)
            else -> DotDrawer(indicatorOptions)
        }
    }
}

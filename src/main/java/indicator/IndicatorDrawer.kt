/*
 * Delegates measuring and drawing to a drawer that DrawerFactory picks from the options.
 * updateOptions builds a fresh drawer, so switching the drawer type requires calling it.
 */
package indicator

import android.graphics.Canvas
import config.IndicatorOptions

open class IndicatorDrawer(indicatorOptions: IndicatorOptions) : Drawer {

    /**
     * 绘制指示器
     */
    private lateinit var mIDrawer: Drawer

    init {
        initDrawer(indicatorOptions)
    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseDrawer.Bounds {
        return mIDrawer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        mIDrawer.draw(canvas)
    }

    /**
     * Empty hook for subclasses; nothing here reads the layout values.
     */
    open fun onLayout(
        b: Boolean,
        el: Int,
        et: Int,
        er: Int,
        eb: Int
    ) {
    }

    private fun initDrawer(options: IndicatorOptions) {
        mIDrawer = DrawerFactory.create(options)
    }

    fun updateOptions(indicatorOptions: IndicatorOptions) {
        initDrawer(indicatorOptions)
    }
}

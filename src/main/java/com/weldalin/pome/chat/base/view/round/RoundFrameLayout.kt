/*
 * An open FrameLayout whose four corner radii come from XML, falling back to a shared radius, or
 * from setCornerRadii. Both routes store the values in a RoundViewHelper. Every draw is routed
 * through the helper, and every size change is reported to it.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.weldalin.pome.chat.R

open class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init, so it is ready when loadAttributes runs in the constructor.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    /**
     * Public and callable again later. It sets radii through setRadii and requests no redraw.
     */
    fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout, 0, 0)
        try {
            // Dimensions are returned in pixels, with 0f when the attribute is absent.
            var topLeft = a.getDimension(R.styleable.RoundFrameLayout_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundFrameLayout_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundFrameLayout_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundFrameLayout_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundFrameLayout_radius, 0f)

            // Zero-valued corners take radius. For example, radius 16px and topLeftRadius 2px give
            // corners 2, 16, 16 and 16.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // The finally block recycles the TypedArray even on failure.
            a.recycle()
        }
    }

    /**
     * Runtime entry point that uses setRadiiAndInvalidate. Arguments follow the order top-left,
     * top-right, bottom-left, bottom-right.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        helper.setRadiiAndInvalidate(this, topLeft, topRight, bottomLeft, bottomRight)
    }

    override fun draw(canvas: Canvas) {
        // The helper wraps super.draw, so children and background are drawn inside its clipAndDraw
        // call.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Calls the base resize first, then passes the new w and h to the helper.
        super.onSizeChanged(w, h, oldw, oldh)
        helper.rebuildClipPath(w, h)
    }
}

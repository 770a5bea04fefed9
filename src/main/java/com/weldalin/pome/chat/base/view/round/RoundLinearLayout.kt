/*
 * An open LinearLayout that takes its corner radii from XML, or later from setCornerRadii, and
 * keeps them in a RoundViewHelper. Drawing goes through the helper's clipAndDraw, and every resize
 * passes the new size to the helper. A corner with no value of its own inherits the shared radius.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import com.weldalin.pome.chat.R

open class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept above init, because property initializers and init blocks run in source order.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    /**
     * Public, so it can be re-run with other attributes. Unlike setCornerRadii, it uses setRadii,
     * which does not go through the invalidating variant.
     */
    fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout, 0, 0)
        try {
            // Each read yields pixels, or 0f when the attribute is missing.
            var topLeft = a.getDimension(R.styleable.RoundLinearLayout_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundLinearLayout_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundLinearLayout_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundLinearLayout_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundLinearLayout_radius, 0f)

            // For example, radius 5px with only bottomLeftRadius 9px set gives 5, 5, 9 and 5. A
            // corner explicitly set to 0 also takes 5.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // Recycled in finally, so a failing read still releases it.
            a.recycle()
        }
    }

    /**
     * Sets the radii at runtime via setRadiiAndInvalidate, in the same corner order as setRadii.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        helper.setRadiiAndInvalidate(this, topLeft, topRight, bottomLeft, bottomRight)
    }

    override fun draw(canvas: Canvas) {
        // super.draw runs inside the helper's clipAndDraw.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The base resize logic runs first, then the helper gets the new size.
        super.onSizeChanged(w, h, oldw, oldh)
        helper.rebuildClipPath(w, h)
    }
}

/*
 * A CoordinatorLayout with per-corner radii taken from XML, falling back to one shared radius. The
 * radii go to a RoundViewHelper during construction. After that, each draw goes through the helper
 * and each size change is forwarded to it.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.weldalin.pome.chat.R

class RoundCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above init, because loadAttributes uses it during construction.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    /**
     * Public, so it can be called again after construction. It uses setRadii, not
     * setRadiiAndInvalidate, and triggers no redraw itself.
     */
    fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundCoordinatorLayout, 0, 0)
        try {
            var topLeft = a.getDimension(R.styleable.RoundCoordinatorLayout_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundCoordinatorLayout_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundCoordinatorLayout_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundCoordinatorLayout_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundCoordinatorLayout_radius, 0f)

            // Each corner left at 0 inherits the radius attribute. For example, radius 12px and
            // bottomRightRadius 4px give corners 12, 12, 12 and 4.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // The helper receives super.draw as a callback and decides how the default drawing is run.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Runs the base resize handling first, then passes the new width and height to the helper.
        super.onSizeChanged(w, h, oldw, oldh)
        helper.rebuildClipPath(w, h)
    }
}

/*
 * Clips a RelativeLayout and everything it draws to a rounded rectangle whose corner radii come
 * from XML attributes. At construction the radii are read and handed to RoundViewHelper. Each size
 * change rebuilds the clip path from the new width and height, and every draw pass runs inside
 * that clip. The radii are stored before the first onSizeChanged, because setRadii alone does not
 * rebuild the path.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.weldalin.pome.chat.R

class RoundRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val helper = RoundViewHelper()

    init {
        readRoundAttributes(attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path depends on the view's size, so it is rebuilt here rather than in init, where
        // width and height are still zero.
        helper.rebuildClipPath(w, h)
    }

    override fun draw(canvas: Canvas) {
        // super.draw runs between the helper's save, clip and restore, so the background and the
        // children are cut to the rounded shape.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    private fun readRoundAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout, 0, 0)
        try {
            val radius = ta.getDimension(R.styleable.RoundRelativeLayout_radius, 0f)
            var topLeft = ta.getDimension(R.styleable.RoundRelativeLayout_topLeftRadius, 0f)
            var topRight = ta.getDimension(R.styleable.RoundRelativeLayout_topRightRadius, 0f)
            var bottomLeft = ta.getDimension(R.styleable.RoundRelativeLayout_bottomLeftRadius, 0f)
            var bottomRight = ta.getDimension(R.styleable.RoundRelativeLayout_bottomRightRadius, 0f)

            // A corner value of 0 counts as unset and falls back to the shared radius. For
            // example, radius 8dp with topLeft 16dp gives corners of 16, 8, 8 and 8, so an
            // explicit 0 corner cannot override a nonzero radius.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // Recycling in finally returns the TypedArray even if reading a dimension throws.
            ta.recycle()
        }
    }
}

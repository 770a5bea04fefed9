/*
 * An AppCompatImageView whose corner radii come from XML or from setCornerRadii. Both paths store
 * the radii in a RoundViewHelper. Drawing is routed through the helper, and each size change is
 * passed to it. Being open, subclasses inherit this behaviour.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.weldalin.pome.chat.R

open class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Initialised before init runs, so loadAttributes can use it.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Reads the RoundCornerImageView styleable with no default style, and dimensions come back
        // in pixels.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, 0, 0)
        try {
            var topLeft = a.getDimension(R.styleable.RoundCornerImageView_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundCornerImageView_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundCornerImageView_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundCornerImageView_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundCornerImageView_radius, 0f)

            // 0 means "use radius". With radius 6px and all corners unset, every corner becomes
            // 6px. With radius also unset, every corner stays 0.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // Recycled in finally, so an exception while reading does not skip it.
            a.recycle()
        }
    }

    /**
     * Argument order matches setRadii: top-left, top-right, bottom-left, bottom-right. Unlike
     * loadAttributes, it goes through setRadiiAndInvalidate.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        helper.setRadiiAndInvalidate(this, topLeft, topRight, bottomLeft, bottomRight)
    }

    override fun draw(canvas: Canvas) {
        // Wraps the default drawing in the helper's clipAndDraw.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The helper is given the new size after the base class has handled it.
        helper.rebuildClipPath(w, h)
    }
}

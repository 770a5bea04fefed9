/*
 * An open RecyclerView whose corner radii are read once from XML into a RoundViewHelper. The
 * helper wraps each draw and receives each new size. A per-corner value of 0 falls back to the
 * shared radius, and nothing changes the radii after construction.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.R

open class RoundRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Constructed before init, which needs it in loadAttributes.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Attribute reads give pixels, or 0f when the attribute is absent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundRecyclerView, 0, 0)
        try {
            var topLeft = a.getDimension(R.styleable.RoundRecyclerView_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundRecyclerView_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundRecyclerView_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundRecyclerView_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundRecyclerView_radius, 0f)

            // For example, radius 20px with no corner attributes makes all four corners 20px. With
            // nothing set, all four stay 0.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // The finally block guarantees the TypedArray is recycled.
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // Default drawing happens through the helper via this callback.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The helper gets the new size after the base class has processed the resize.
        super.onSizeChanged(w, h, oldw, oldh)
        helper.rebuildClipPath(w, h)
    }
}

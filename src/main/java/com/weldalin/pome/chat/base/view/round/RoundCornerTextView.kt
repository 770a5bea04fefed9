/*
 * An AppCompatTextView that takes its corner radii only from XML attributes and stores them in a
 * RoundViewHelper. Each draw is wrapped by the helper, and each size change is forwarded to it.
 * The class exposes no method for changing the radii later.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.weldalin.pome.chat.R

open class RoundCornerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Must be constructed before init calls loadAttributes, which its declaration order ensures.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Absent attributes read as 0f, and present ones are converted to pixels.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerTextView, 0, 0)
        try {
            var topLeft = a.getDimension(R.styleable.RoundCornerTextView_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundCornerTextView_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundCornerTextView_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundCornerTextView_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundCornerTextView_radius, 0f)

            // An unset or 0 corner falls back to radius. For example, topRightRadius 10px and
            // radius 4px give 4, 10, 4 and 4.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // Recycled in finally, whatever happens while reading.
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // Default text drawing runs inside the helper's clipAndDraw via this lambda.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The base class handles the resize first, then the helper gets the new dimensions.
        super.onSizeChanged(w, h, oldw, oldh)
        helper.rebuildClipPath(w, h)
    }
}

/*
 * A ConstraintLayout that reads corner radii from its XML attributes and gives them to a
 * RoundViewHelper. The helper then wraps every draw pass and gets the new size on each resize.
 */
package com.weldalin.pome.chat.base.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldalin.pome.chat.R

class RoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above init, so it already exists when loadAttributes runs, because Kotlin runs
     * initializers in source order.
     */
    private val helper = RoundViewHelper()

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // getDimension returns pixels, and each attribute falls back to 0f when it is absent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout, 0, 0)
        try {
            var topLeft = a.getDimension(R.styleable.RoundConstraintLayout_topLeftRadius, 0f)
            var topRight = a.getDimension(R.styleable.RoundConstraintLayout_topRightRadius, 0f)
            var bottomLeft = a.getDimension(R.styleable.RoundConstraintLayout_bottomLeftRadius, 0f)
            var bottomRight = a.getDimension(R.styleable.RoundConstraintLayout_bottomRightRadius, 0f)
            val radius = a.getDimension(R.styleable.RoundConstraintLayout_radius, 0f)

            // A corner that is 0, whether unset or set to 0, takes the shared radius. For example,
            // radius 8px with no topLeftRadius gives topLeft 8px.
            if (topLeft == 0f) topLeft = radius
            if (topRight == 0f) topRight = radius
            if (bottomLeft == 0f) bottomLeft = radius
            if (bottomRight == 0f) bottomRight = radius

            helper.setRadii(this, topLeft, topRight, bottomLeft, bottomRight)
        } finally {
            // In finally, so the TypedArray is recycled even if reading or setRadii throws.
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // super.draw is passed as a lambda, so the helper controls when and on which canvas the
        // normal drawing happens.
        helper.clipAndDraw(canvas) { super.draw(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        helper.rebuildClipPath(w, h)
    }
}

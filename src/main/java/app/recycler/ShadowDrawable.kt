/*
 * Draws a filled rounded rectangle with a drop shadow by rendering both into an ARGB_8888 bitmap
 * whenever the bounds change, then drawing that bitmap in draw. The bitmap is larger than the
 * bounds by mPadding on every side so the blurred shadow is not clipped, and draw shifts it back
 * by the same amount. Alpha and color filter affect only mPaint, so they apply when the bitmap is
 * drawn and need no re-render.
 */
package app.recycler

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * 带阴影的圆角矩形，阴影预先绘制到位图中
 */
class ShadowDrawable(
    private val cornerRadius: Float,

    private val shadowRadius: Float,
    private val shadowColor: Int,

    private val fillColor: Int,
    private val inset: Float = 0F,

    private val shadowDy: Float = 0F,
    private val roundTopOnly: Boolean = false) : Drawable() {
        private var shadowBitmap: Bitmap? = null
        private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        /**
         * This leaves room for the blur on both sides plus the vertical offset, rounded up;
         * shadowRadius 4 and shadowDy 3 give ceil(8 + 3) = 11 pixels per side.
         */
        private val mPadding = Math.ceil((2F * shadowRadius + Math.abs(shadowDy)).toDouble()).toInt()

        override fun draw(canvas: Canvas) {
            shadowBitmap?.let {
                canvas.drawBitmap(it, (bounds.left - mPadding).toFloat(), (bounds.top - mPadding).toFloat(), mPaint)
            }
        }

        // 半透明
        override fun getOpacity() = PixelFormat.TRANSLUCENT

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val w = bounds.width()
            val h = bounds.height()
            // Bounds no larger than twice the inset leave no area to fill, so no bitmap is kept
            // and draw paints nothing.
            if (w <= inset * 2 || h <= inset * 2) {
                shadowBitmap = null
                return
            }
            val bitmap = Bitmap.createBitmap(w + mPadding * 2, h + mPadding * 2, Bitmap.Config.ARGB_8888)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = fillColor
            // The shadow falls only vertically, by shadowDy, and takes its colour from
            // shadowColor.
            paint.setShadowLayer(shadowRadius, 0f, shadowDy, shadowColor)

            // With bounds 100×40, padding 11 and inset 2, the shape spans 13..109 by 13..49 inside
            // a 122×62 bitmap.
            val rect = RectF(mPadding + inset, mPadding + inset, w + mPadding - inset, h + mPadding - inset)

            val canvas = Canvas(bitmap)
            if (roundTopOnly) {
                val path = Path()
                // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so only the top two are rounded.
                path.addRoundRect(rect, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0F, 0F, 0F, 0F), Path.Direction.CW)
                canvas.drawPath(path, paint)
            } else {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            }
            shadowBitmap = bitmap
        }

        override fun setAlpha(alpha: Int) {
            mPaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            mPaint.colorFilter = colorFilter
            invalidateSelf()
        }
}

/*
 * Builds a tag label for a TextView. When showHash is set, it puts '#' before the name and covers
 * that character with a DrawableSpan that draws the tag icon. The icon is tinted with the view's
 * current text color and sized to its text size. buildTagText forwards to buildTagTextWithIcon
 * with the default size, createTagSpan attaches the span, and DrawableSpan measures and draws from
 * the drawable's bounds.
 */
package com.weldalin.pome.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ReplacementSpan
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.weldalin.pome.R

/**
 * 话题标签文本构建工具。
 *
 * 可选地将着色后的标签图标与标签名组合成 Span 文本。
 */
object TagSpanUtils {
    @JvmStatic
    fun buildTagText(textView: TextView, tagName: String, showHash: Boolean): CharSequence {
        return buildTagTextWithIcon(textView, tagName, showHash)
    }

    @JvmStatic
    fun buildTagTextWithIcon(
        textView: TextView,
        tagName: String,
        showHash: Boolean,
        iconSizeOverride: Int = textView.textSize.toInt()
    ): CharSequence {
        if (!showHash) {
            return tagName
        }
        val context = textView.context
        // If the icon resource does not resolve, the plain name is returned without '#'.
        val icon = AppCompatResources.getDrawable(context, R.drawable.icon_tag)
            ?: return tagName
        // mutate keeps the tint from changing other drawables loaded from the same resource.
        val drawable = DrawableCompat.wrap(icon.mutate())
        DrawableCompat.setTint(drawable, textView.currentTextColor)
        // Bounds must be set here because getSize and draw both read them.
        drawable.setBounds(0, 0, iconSizeOverride, iconSizeOverride)
        // This is 2 dp converted to pixels and truncated, for example 6 at density 3.0.
        val padding = (2 * textView.resources.displayMetrics.density).toInt()
        return createTagSpan(drawable, padding, tagName)
    }

    fun createTagSpan(drawable: Drawable, padding: Int, tagName: String): CharSequence {
        // The icon span takes the place of the leading '#', so the whole name stays shown.
        val spannable = SpannableString("#$tagName")
        spannable.setSpan(
            DrawableSpan(drawable, padding),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    class DrawableSpan(
        @JvmField val drawable: Drawable,
        @JvmField val padding: Int
    ) : ReplacementSpan() {
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            canvas.save()
            // Centers the icon in the line: with top 0, bottom 60 and icon height 42, it is
            // shifted down by 9.
            val translateY = top + (bottom - top - drawable.bounds.height()) / 2f
            canvas.translate(x, translateY)
            drawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Reserves the icon width plus the padding; the padding falls to the right of the icon
            // because draw starts at x. For example, 42 + 6 = 48.
            return drawable.bounds.width() + padding
        }

    }
}

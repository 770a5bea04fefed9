/*
 * Draws and handles clicks for one link span configured by a ClickableSpanBuilder, taking its link
 * and highlight colors from the builder or, where those are zero, from the theme's
 * linkBuilderStyle. Both colors are fixed at construction, and updateDrawState switches between
 * them by isPressed().
 */
package app.link

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import com.klinker.android.link_builder.R

internal class BaseLinkSpan(context: Context, private val link: ClickableSpanBuilder) : PressableSpan() {

    private var linkColor: Int = if (link.textColor == 0)
        resolveColor(context, R.styleable.LinkBuilder_defaultLinkColor)
    else
        link.textColor
    /**
     * Must stay declared after linkColor because it falls back to it: a themed highlight equal to
     * ClickableSpanBuilder.defaultColor means the theme set none, so pressed text keeps the link
     * color.
     */
    private var highlightColor: Int = if (link.flags == 0) {
        val resolvedColor = resolveColor(context, R.styleable.LinkBuilder_defaultTextColorOfHighlightedLink)
        if (resolvedColor == ClickableSpanBuilder.defaultColor) linkColor else resolvedColor
    } else
        link.flags

    override fun resetDelayed(view: View) {
        super.resetDelayed(view)
    }

    /**
     * Scales the color's existing alpha instead of replacing it, leaving RGB alone: an opaque
     * color (alpha 255) with alpha 0.2 becomes round(51.0) = 51.
     */
    private fun withAlpha(color: Int, alpha: Float): Int {
        val alphaAmount = alpha
        val a = Math.round(Color.alpha(color) * alphaAmount)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        return Color.argb(a, r, g, b)
    }

    private fun resolveColor(context: Context, attr: Int): Int {
        val array = resolveThemedArray(context, R.attr.linkBuilderStyle, R.styleable.LinkBuilder)
        val color = array.getColor(attr, ClickableSpanBuilder.defaultColor)
        array.recycle()
        return color
    }

    /**
     * The listener fires only when both text and listener are set, and super.onClick runs either
     * way.
     */
    override fun onClick(view: View) {
        if (link.text != null && link.clickListener != null) {
            link.clickListener!!.onClick(link.text!!)
        }

        super.onClick(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.isUnderlineText = link.underline
        ds.isFakeBoldText = link.flag
        ds.color = if (isPressed()) highlightColor else linkColor
        // An unpressed link gets a fully transparent background, while a pressed one gets the link
        // color with its alpha scaled by link.scale.
        ds.bgColor = if (isPressed()) withAlpha(linkColor, link.scale) else 0x00000000

        val typeface = link.typeface
        if (typeface != null) {
            ds.typeface = typeface
        }
    }

    companion object {

        private fun resolveThemedArray(context: Context, attr: Int, attrs: IntArray): TypedArray {
            val themeValue = TypedValue()
            context.theme.resolveAttribute(attr, themeValue, true)

            return context.obtainStyledAttributes(themeValue.resourceId, attrs)
        }
    }
}

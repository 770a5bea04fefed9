/*
 * Describes one link for SpannableHelper to highlight: the literal text or a regex pattern to
 * search for, an optional prefix and suffix, a click listener and styling fields. Setters return
 * the same instance so calls can be chained. The copy constructor lets one pattern template
 * produce a separate link for each match.
 */
package app.link

import android.graphics.Color
import android.graphics.Typeface
import java.util.regex.Pattern

class ClickableSpanBuilder {
    @JvmField
    var text: String
    /**
     * When non-null, SpannableHelper treats this link as a template and replaces it with one
     * literal link per match.
     */
    var pattern: Pattern? = null
    var prefix: String? = null
    var suffix: String? = null
    @JvmField
    var clickListener: ClickListener? = null
    @JvmField
    var textColor = 0
    var flags = 0
    var scale = 0.2f
    @JvmField
    var underline = true
    var flag = false
    var typeface: Typeface? = null

    constructor(text: String) {
        this.text = text
        pattern = null
    }

    /**
     * Copies every field, including pattern; callers that want a plain literal link follow it with
     * setText, which drops the pattern.
     */
    constructor(link: ClickableSpanBuilder) {
        text = link.text
        prefix = link.prefix
        suffix = link.suffix
        pattern = link.pattern
        clickListener = link.clickListener
        textColor = link.textColor
        flags = link.flags
        scale = link.scale
        underline = link.underline
        flag = link.flag
        typeface = link.typeface
    }

    fun setClickListener(clickListener: ClickListener): ClickableSpanBuilder {
        this.clickListener = clickListener
        return this
    }

    /**
     * Clearing pattern turns the link into a literal one, so SpannableHelper's regex expansion
     * does not expand it again.
     */
    fun setText(text: String): ClickableSpanBuilder {
        this.text = text
        pattern = null
        return this
    }

    fun setTextColor(textColor: Int): ClickableSpanBuilder {
        this.textColor = textColor
        return this
    }

    fun setUnderline(underline: Boolean): ClickableSpanBuilder {
        this.underline = underline
        return this
    }

    /** AgreementDialog's builder names: color = setTextColor, underline = setUnderline, onClick = setClickListener. */
    fun color(textColor: Int): ClickableSpanBuilder = setTextColor(textColor)

    fun underline(underline: Boolean): ClickableSpanBuilder = setUnderline(underline)

    fun onClick(clickListener: ClickListener): ClickableSpanBuilder = setClickListener(clickListener)

    interface ClickListener {
        fun onClick(text: String)
    }

    companion object {
        val defaultColor = Color.parseColor("#33B5E5")
    }
}

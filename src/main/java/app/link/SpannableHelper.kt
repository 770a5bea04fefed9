/*
 * Turns a text and a list of ClickableSpanBuilder links into a SpannableString with a BaseLinkSpan
 * over each occurrence of each link. build runs the steps in order: it replaces regex links with
 * one literal link per match, writes prefixes and suffixes into the text, then finds and spans
 * each link's literal text. A helper made through create or of is in mode 2, so build also sets
 * the result on its TextView and installs LinkTouchMovement there. build changes text, links and
 * spannable in place, so a second call starts from the rewritten state.
 */
package app.link

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import java.util.regex.Pattern

class SpannableHelper private constructor(private val mode: Int) {
    @JvmField
    var context: Context? = null
    @JvmField
    var textView: TextView? = null
    private val links = ArrayList<ClickableSpanBuilder>()
    @JvmField
    var text: CharSequence? = null
    @JvmField
    var onlyFirst = false
    @JvmField
    var spannable: SpannableString? = null

    fun addLink(link: ClickableSpanBuilder): SpannableHelper {
        links.add(link)
        return this
    }

    /**
     * Keeps an existing LinkTouchMovement; otherwise installs the shared one only if the view has
     * linksClickable set. Does nothing without a TextView.
     */
    fun enableLinkMovement() {
        if (textView == null) {
            return
        }
        val movement = textView!!.movementMethod
        if (movement is LinkTouchMovement) {
        } else if (textView!!.linksClickable) {
            val linkTouchMovement = LinkTouchMovement.getInstance()
            textView!!.movementMethod = linkTouchMovement
        }
    }

    /**
     * Highlight the link by its literal
     *
     * @param spannable the spannable the span is set on
     * @param link      the link to be highlighted
     */
    fun highlightLiteral(spannable: Spannable, link: ClickableSpanBuilder) {
        // Quoting makes every character of the link text match literally, so text such as "a+b" is
        // not read as a regex.
        val linkText = Pattern.quote(link.text)
        val p = Pattern.compile(linkText)
        val m = p.matcher(text!!)
        while (m.find()) {
            val start = m.start()
            if (start >= 0) {
                val end = link.text.length + start
                val range = Range(start, end)
                setLinkSpan(link, range, spannable)
            }
            if (onlyFirst) {
                break
            }
        }
    }

    /**
     * Apply the link to the span
     *
     * @param link the link to be applied
     */
    fun applyLink(link: ClickableSpanBuilder) {
        // The spannable is made once from text, after applyPrefixSuffix has rewritten it, and is
        // reused for every later link.
        if (spannable == null) {
            spannable = SpannableString.valueOf(text)
        }
        highlightLiteral(spannable!!, link)
    }

    /**
     * Add those regex matches to be links after the expanding regex expression
     * @param link the link to be applied
     */
    fun addRegexMatches(link: ClickableSpanBuilder) {
        val p = link.pattern ?: return
        val m = p.matcher(text!!)
        // Each match becomes a copy of the template whose pattern is cleared by setText; for
        // example, pattern \d+ over "a 12 b 3" adds links "12" and "3".
        while (m.find()) {
            val matchedText = text!!.subSequence(m.start(), m.end()).toString()
            val detectedLink = ClickableSpanBuilder(link).setText(matchedText)
            links.add(detectedLink)
            if (onlyFirst) {
                break
            }
        }
    }

    fun applyPrefixSuffix() {
        val done = HashMap<String, String>()
        for (i in links.indices) {
            val link = links[i]
            val original = link.text
            // Links that share an original text are rewritten only once, because the text already
            // holds the decorated form; later duplicates just take that form.
            val previous = done[original]
            if (previous != null) {
                links[i].setText(previous)
                continue
            }
            if (link.prefix != null) {
                // With both a prefix and a suffix, the suffix step works on the prefixed text,
                // giving "P T S" for prefix P, text T and suffix S.
                val prefixed = link.prefix + " " + link.text
                text = replaceAll(text, link.text, prefixed)
                links[i].setText(prefixed)
            }
            if (link.suffix != null) {
                val suffixed = link.text + " " + link.suffix
                text = replaceAll(text, link.text, suffixed)
                links[i].setText(suffixed)
            }
            done[original] = link.text
        }
    }

    /**
     * Replaces every occurrence and resumes searching after each inserted replacement, so a
     * replacement that contains the target is not replaced again. For example, "Terms" becomes
     * "our Terms" in "see Terms", and the next search starts at 4 + 9 = 13, the end.
     */
    private fun replaceAll(source: CharSequence?, target: String, replacement: String): CharSequence? {
        if (source == null || target.isEmpty()) return source
        val sb = SpannableStringBuilder(source)
        var index = TextUtils.indexOf(sb, target)
        while (index >= 0) {
            sb.replace(index, index + target.length, replacement)
            index = TextUtils.indexOf(sb, target, index + replacement.length)
        }
        return sb
    }

    /**
     * A link span lying inside the new range is removed and replaced, but one that reaches outside
     * it blocks the new span. So "ab" over 0..2 gives way to "abc" over 0..3, while a later "a"
     * over 0..1 is not spanned.
     */
    private fun setLinkSpan(link: ClickableSpanBuilder, range: Range, spannable: Spannable) {
        val spans = spannable.getSpans(range.start, range.end, BaseLinkSpan::class.java)
        for (span in spans) {
            val start = this.spannable!!.getSpanStart(span)
            val end = this.spannable!!.getSpanEnd(span)
            if (range.start > start || range.end < end) {
                return
            }
            spannable.removeSpan(span)
        }
        spannable.setSpan(BaseLinkSpan(context!!, link), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build(): CharSequence? {
        expandRegexLinks()
        // With no links left, build returns null and leaves the TextView untouched.
        if (links.size == 0) {
            return null
        } else {
            applyPrefixSuffix()
            for (link in links) {
                applyLink(link)
            }
        }

        if (mode == 2) {
            textView!!.text = spannable
            enableLinkMovement()
        }

        return spannable
    }

    /**
     * Walks only the original entries. Each pattern link is removed after its matches are appended
     * at the end, and size shrinks so the index stays on the next original entry.
     */
    private fun expandRegexLinks() {
        var i = 0
        var size = links.size
        while (i < size) {
            if (links[i].pattern != null) {
                addRegexMatches(links[i])
                links.removeAt(i)
                size--
                continue
            }
            i++
        }
    }

    class Range(var start: Int, var end: Int)

    /** AgreementDialog's names: add = addLink, apply = build (sets the view's text). */
    fun add(link: ClickableSpanBuilder): SpannableHelper = addLink(link)

    fun apply(): CharSequence? = build()

    companion object {
        /** AgreementDialog's name for create. */
        @JvmStatic
        fun of(tv: TextView): SpannableHelper = create(tv)

        @JvmStatic
        fun create(tv: TextView): SpannableHelper {
            return SpannableHelper(2).setContext(tv.context).setTextView(tv)
        }
    }

    fun setContext(context: Context): SpannableHelper {
        this.context = context
        return this
    }

    fun setText(text: CharSequence): SpannableHelper {
        this.text = text
        return this
    }

    fun setTextView(textView: TextView): SpannableHelper {
        this.textView = textView
        // Also takes the view's current text as the helper's text.
        return setText(textView.text)
    }

}

package filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the text it produces matches the pattern; an edit that empties the
 * field is let through.
 */
class RegexLengthFilter(pattern: String) : InputFilter {
    private val regex = Regex(pattern)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        return if (result.isEmpty() || regex.matches(result)) null else ""
    }
}

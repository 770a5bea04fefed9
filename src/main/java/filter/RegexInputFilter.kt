package filter

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入过滤：只接受整段匹配 regex 的输入，且总长度不超过 maxLength。
 */
class RegexInputFilter(regex: String, private val maxLength: Int) : InputFilter {

    private val pattern = Regex(regex)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val input = source.subSequence(start, end)
        if (input.isNotEmpty() && !pattern.matches(input)) return ""
        val keep = maxLength - (dest.length - (dend - dstart))
        return when {
            keep <= 0 -> ""
            keep >= input.length -> null
            else -> input.subSequence(0, keep)
        }
    }
}

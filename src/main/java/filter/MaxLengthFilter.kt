package filter

import android.text.InputFilter

/**
 * 输入长度上限。
 */
class MaxLengthFilter(maxLength: Int) : InputFilter by InputFilter.LengthFilter(maxLength)

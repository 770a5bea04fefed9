package z9

import android.widget.TextView

/**
 * 计数文字：有数字显示数字，没有（空或 0）时显示名称，如“评论”
 */
object CountBinder {

    @JvmStatic
    fun bindCount(view: TextView, count: String, label: String) {
        view.text = if (count.isEmpty() || count == "0") label else count
    }
}

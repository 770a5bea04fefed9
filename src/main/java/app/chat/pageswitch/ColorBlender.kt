package app.chat.pageswitch

import androidx.core.graphics.ColorUtils

/** 颜色叠加：把（可能半透明的）前景色盖在背景色上，得到不透明的结果色。 */
object ColorBlender {
    fun blend(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)
}

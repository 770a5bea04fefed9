package com.weldalin.pome.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.weldalin.pome.kit.theme.ThemeManager

/**
 * 首页浮动发布按钮：主题色圆形底加 "+"，主题变化后由 [refreshAppearance] 重新着色。
 */
class HomePublishButton(context: Context) : AppCompatTextView(context) {

    init {
        contentDescription = "发布"
        isFocusable = true
        gravity = Gravity.CENTER
        text = "+"
        textSize = 28f
        setTextColor(Color.WHITE)
        refreshAppearance()
    }

    fun refreshAppearance() {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ThemeManager.getThemeColor(context))
        }
    }
}

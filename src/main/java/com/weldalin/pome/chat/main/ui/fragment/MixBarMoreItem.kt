package com.weldalin.pome.chat.main.ui.fragment

import android.graphics.drawable.Drawable

/** 输入栏“更多”面板的一项：标题、图标、是否可用。 */
data class MixBarMoreItem(
    val title: String,
    var icon: Drawable?,
    val enabled: Boolean
)

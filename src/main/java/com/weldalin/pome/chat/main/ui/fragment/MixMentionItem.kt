/*
 * Holds one mention entry's name, optional icon and checked flag; only the icon can be reassigned
 * after construction.
 */
package com.weldalin.pome.chat.main.ui.fragment

import android.graphics.drawable.Drawable

class MixMentionItem(
        val name: String,                                                                           // 名称
        var icon: Drawable?,                                                                        // 图标
        val selected: Boolean                                                                       // 是否勾选
)

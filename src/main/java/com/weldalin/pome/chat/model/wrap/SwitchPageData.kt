package com.weldalin.pome.chat.model.wrap

import com.weldalin.pome.chat.model.page.PageTargetLocation
import com.weldalin.pome.chat.model.page.PageType

// 切换 页面 需要 的 数据
data class SwitchPageData(
    var show: Boolean, var type: PageType, val vertical: Boolean = false,
    var animTime: Long = 300L, val targetLocation: PageTargetLocation = PageTargetLocation.NONE,
    val params: Map<String, Any>? = null
)

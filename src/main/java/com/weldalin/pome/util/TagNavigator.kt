/*
 * Opens the topic page for a tag by passing the context and tag name to TagActivity.start.
 */
package com.weldalin.pome.util

import android.content.Context
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity

/**
 * 话题标签跳转导航工具。
 * 统一封装话题页面的跳转逻辑。
 */
object TagNavigator {
    fun openTagPage(context: Context, tag: String) {
        TagActivity.start(context, tag)
    }
}

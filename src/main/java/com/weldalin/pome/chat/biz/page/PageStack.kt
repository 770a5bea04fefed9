package com.weldalin.pome.chat.biz.page

import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.SwitchPageData

/**
 * 聊天页上叠放的页面栈。每次切换报告受影响页面的生命周期变化（stack_page_create / resume /
 * repeat / pause / destroy），并在栈内容变化后通知当前栈（自底向上）。
 */
class PageStack {
    private val pages = ArrayList<SwitchPageData>()
    private var onStackChanged: ((List<SwitchPageData>) -> Unit)? = null

    fun setOnStackChanged(listener: ((List<SwitchPageData>) -> Unit)?) {
        onStackChanged = listener
    }

    fun peek(): SwitchPageData? = pages.lastOrNull()

    fun size(): Int = pages.size

    /**
     * show 为 true 时把页面放到栈顶（vertical 为 true 时替换原栈顶），为 false 时移出该页面。
     */
    fun switchPage(data: SwitchPageData, onLifeStates: (List<Pair<PageType, String>>) -> Unit) {
        val states = ArrayList<Pair<PageType, String>>()
        val top = peek()
        if (data.show) {
            when {
                top?.type == data.type -> {
                    pages[pages.size - 1] = data
                    states += data.type to STATE_REPEAT
                }
                else -> {
                    if (top != null) {
                        if (data.vertical) {
                            pages.removeAt(pages.size - 1)
                            states += top.type to STATE_DESTROY
                        } else {
                            states += top.type to STATE_PAUSE
                        }
                    }
                    val index = pages.indexOfFirst { it.type == data.type }
                    if (index >= 0) pages.removeAt(index)
                    pages.add(data)
                    states += data.type to STATE_CREATE
                }
            }
        } else {
            val index = pages.indexOfFirst { it.type == data.type }
            if (index < 0) return
            pages.removeAt(index)
            states += data.type to STATE_DESTROY
            if (index == pages.size) peek()?.let { states += it.type to STATE_RESUME }
        }
        onStackChanged?.invoke(ArrayList(pages))
        onLifeStates(states)
    }

    companion object {
        const val STATE_CREATE = "stack_page_create"
        const val STATE_RESUME = "stack_page_resume"
        const val STATE_REPEAT = "stack_page_repeat"
        const val STATE_PAUSE = "stack_page_pause"
        const val STATE_DESTROY = "stack_page_destroy"
    }
}

/*
 * Keeps an ordered stack of SwitchPageData with the top at the end. switchPage turns each show or
 * hide request into an ordered list of (type, event) pairs for onResult. It calls onStackChanged
 * whenever an entry is added, moved or removed.
 */
package page.stack

import com.weldalin.pome.chat.model.wrap.SwitchPageData
import ui.util.Logger

class PageStack {
    private val stack = ArrayList<SwitchPageData>()
    val size get() = stack.size
    fun peek() = stack.lastOrNull()

    companion object

    var onStackChanged: (List<SwitchPageData>) -> Unit = { }

    fun switchPage(data: SwitchPageData, onResult: (List<Pair<Any, String>>) -> Unit) {
        Logger.e("PageStackManager", "pageStackManager, data: $data")
        val callbackList = ArrayList<Pair<Any, String>>()
        // Page type(view) 移除旧的栈，添加新的栈
        val find = stack.firstOrNull { it.type == data.type }
        val oldSize = stack.size
        // A hide request for a type that is not on the stack changes nothing and sends no
        // callbacks.
        if (find == null) {
            // 不存在旧栈
            // 如果需要显示新页面，则显示新页面
            // 如果不需要显示新页面，则什么都不做
            if (data.show) {
                // 显示新页面
                // 旧页面暂停
                stack.lastOrNull()?.run {
                    callbackList.add(Pair(type, "stack_page_pause"))
                }
                // 新页面显示
                stack.add(data)
                callbackList.add(Pair(data.type, "stack_page_create"))
                callbackList.add(Pair(data.type, "stack_page_resume"))

                // Receives the internal list itself, not a copy.
                onStackChanged(stack)

            }
        } else {
            val findIndex = stack.indexOf(find)
            if (data.show) {
                // When the page is already on top, only repeat is reported, and the existing entry
                // is kept rather than replaced by data.
                if (findIndex == oldSize - 1) {
                    // 已经在栈顶 且 需要显示时，只回调 repeat
                    callbackList.add(Pair(data.type, "stack_page_repeat"))
                } else {
                    // 不在栈顶 且 需要显示时，需要切换到顶部
                    // 旧页面暂停
                    stack.lastOrNull()?.run {
                        callbackList.add(Pair(type, "stack_page_pause"))
                    }
                    // 移到栈顶
                    stack.removeAt(findIndex)
                    // Example: stack [A, B] with show A yields pause B then resume A, and leaves
                    // [B, A]. No create is sent because A already existed.
                    stack.add(data)
                    callbackList.add(Pair(data.type, "stack_page_resume"))

                    onStackChanged(stack)
                }
            } else {
                if (findIndex == oldSize - 1) {
                    // 已经在栈顶 且 不需要显示时，需要销毁并恢复上一个
                    stack.remove(find)
                    callbackList.add(Pair(find.type, "stack_page_pause"))
                    callbackList.add(Pair(find.type, "stack_page_destroy"))
                    stack.lastOrNull()?.run {
                        callbackList.add(Pair(type, "stack_page_resume"))
                    }
                } else {
                    // 不在栈顶 且 不需要显示时，直接移除并销毁
                    stack.remove(find)
                    // Only destroy is sent, since a pause was reported for this page when another
                    // page was pushed over it.
                    callbackList.add(Pair(data.type, "stack_page_destroy"))
                }
                onStackChanged(stack)
            }
        }
        if (callbackList.isNotEmpty()) {
            onResult(callbackList)
        }
    }

}

package app.chat.share

import com.weldalin.pome.chat.main.ui.fragment.MixChatInputFragment
import com.weldalin.pome.chat.todo.TodoTaskViewModel

/**
 * 待办分享控制器。
 */
class TodoShareController(
    private val fragment: MixChatInputFragment,
    private val todoTaskViewModel: TodoTaskViewModel,
    private val hideInput: () -> Unit,
    private val onShareMessageReady: (ShareContext) -> Unit,
) {

    fun hideInputAfterShare(context: ShareContext) {
        hideInput()
    }

    /**
     * Share target: optional conversation type and text, plus target user ids.
     */
    data class ShareContext(
        val conversationType: String?,
        val targetUserIds: List<Long>,
        val targetText: String?,
    )
}

/*
 * Fills a container with a message's card using the first binder whose canRender accepts it; a
 * message without a card returns false and leaves the container untouched.
 */
package app.chat.todo

import android.view.ViewGroup
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.main.bean.MessageTransformModel

/**
 * 消息卡片视图装饰类
 */
class MessageCardRenderer(private val binders: List<CardRenderer> = defaultBinders) {
    fun render(container: ViewGroup, message: MessageTransformModel, callback: MessageTransformCallback?): Boolean {
        val card = message.json?.card ?: return false
        container.removeAllViews()

        // first throws NoSuchElementException when no binder matches, leaving the container
        // already emptied.
        binders.first { it.canRender(card) }.render(container, message, card, callback)
        return true
    }
    
    companion object {
        // 每次取用都创建新的渲染器实例
        private val defaultBinders: List<CardRenderer>
            get() = listOf(
                TodoCardRenderer(),
                TextCardRenderer()
            )
    }
}

/*
 * Shows the card as a plain text view holding the message body, or a fixed placeholder when the
 * body is null or blank. Because canRender accepts every card, this renderer can serve as a
 * catch-all.
 */
package app.chat.todo

import android.view.ViewGroup
import android.widget.TextView
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.message.MessageCardModel

class TextCardRenderer : CardRenderer {

    override fun canRender(card: MessageCardModel): Boolean = true

    override fun render(
        container: ViewGroup,
        message: MessageTransformModel,
        card: MessageCardModel,
        callback: MessageTransformCallback?,
    ) {
        val textView = TextView(container.context).apply {
            text = message.body?.takeIf { it.isNotBlank() } ?: "暂不支持的卡片消息"
        }
        container.addView(textView)
    }
}

package share

import android.content.Context
import android.content.Intent
import com.weldalin.pome.chat.main.bean.MessageTransformModel

/** 通过系统分享面板分享一条聊天消息的文字内容。 */
object ShareHelper {
    fun share(context: Context, message: MessageTransformModel) {
        val text = message.body ?: message.json?.media?.firstOrNull { it.type == "text" }?.content ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

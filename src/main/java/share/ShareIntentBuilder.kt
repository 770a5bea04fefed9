package share

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 系统分享面板：设置类型、文字或文件后 start 打开选择器。
 */
class ShareIntentBuilder private constructor(private val activity: Activity, private val intent: Intent, private val title: String?) {

    fun start() {
        activity.startActivity(Intent.createChooser(intent, title))
    }

    class Builder(private val activity: Activity) {
        private var type = "text/plain"
        private var text: String? = null
        private var stream: Uri? = null
        private var title: String? = null

        fun type(type: String) = apply { this.type = type }
        fun text(text: String?) = apply { this.text = text }
        fun stream(uri: Uri) = apply { stream = uri }
        fun title(title: String?) = apply { this.title = title }

        fun build(): ShareIntentBuilder {
            val intent = Intent(Intent.ACTION_SEND).setType(type)
            text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
            stream?.let {
                intent.putExtra(Intent.EXTRA_STREAM, it)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            return ShareIntentBuilder(activity, intent, title)
        }
    }
}

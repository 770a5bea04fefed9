package tordator

import android.webkit.WebView
import com.weldalin.pome.data.doo.web.WebInterface
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.mvp.view.common.WebActivity

/**
 * 网页调用 copyText：复制文字到剪贴板并提示。
 */
class BridgeHandlerDefault : WebInterface.WebHandler {
    override fun method(): String = "copyText"

    override fun handle(jsBridge: WebInterface, activity: WebActivity, webView: WebView, data: Map<String, Any>): Any? {
        val text = data["text"] as? String ?: return false
        ToastUtil.copy(activity, text)
        return true
    }
}

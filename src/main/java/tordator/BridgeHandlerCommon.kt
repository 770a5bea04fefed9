package tordator

import android.webkit.WebView
import app.route.DeepLinkRouter
import com.weldalin.pome.data.doo.web.WebInterface
import com.weldalin.pome.mvp.view.common.WebActivity

/**
 * 网页调用 openUrl：pome:// 链接交给 DeepLinkRouter，网页地址在新的浏览器页面打开。
 */
class BridgeHandlerCommon : WebInterface.WebHandler {
    override fun method(): String = "openUrl"

    override fun handle(jsBridge: WebInterface, activity: WebActivity, webView: WebView, data: Map<String, Any>): Any? {
        val url = data["url"] as? String ?: return false
        if (url.startsWith("pome://", ignoreCase = true)) {
            val intent = DeepLinkRouter.instance.resolveLinkIntent(activity, url) ?: return false
            DeepLinkRouter.instance.startActivity(activity, intent)
        } else {
            WebActivity.startUrl(activity, url, data["title"] as? String)
        }
        return true
    }
}

package app.storage

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.route.DeepLinkRouter

/**
 * 应用内浏览器的页面跳转：http(s) 在当前页面打开，pome:// 链接交给 DeepLinkRouter，其他协议交给系统应用。
 */
class PageWebClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url ?: return false
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") return false
        val context = view.context
        if (scheme == "pome") {
            val intent = DeepLinkRouter.instance.resolveLinkIntent(context, uri.toString()) ?: return true
            DeepLinkRouter.instance.startActivity(context, intent)
            return true
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
        } catch (e: Exception) {
            // 没有能打开的应用时忽略
        }
        return true
    }
}

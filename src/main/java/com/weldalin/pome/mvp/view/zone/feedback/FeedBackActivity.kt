/*
 * Shows a feedback web page in a WebView and posts the current account's id, nickname and avatar
 * as URL-encoded form fields. onCreate must call findViews before initTitleBar and initWebView,
 * because both use the lateinit views. When the page asks for a file, FileChooserClient stores the
 * WebView's callback in fileCallback and opens the photo picker. openPhotoPicker then answers that
 * callback once, either with a cached and possibly compressed image or with null, and clears it.
 */
package com.weldalin.pome.mvp.view.zone.feedback

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import account.SessionManager
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.BitmapSaver
import com.weldalin.pome.util.DraftImageCleaner
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.widget.BaseWebView
import com.weldalin.pome.widget.TitleBar
import ui.util.StatusBarUtil
import java.io.File

open class FeedBackActivity :BaseActivity<Any,Any,Any>() {

    lateinit var titleBar: TitleBar
    lateinit var progressBar: ProgressBar
    lateinit var webView: BaseWebView

    /**
     * Holds at most one pending file-chooser callback, and each one must be answered once, even
     * with null.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    inner class FileChooserClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            // Cancels any earlier pending request with null before storing the new callback.
            fileCallback?.onReceiveValue(null)
            fileCallback = callback
            openPhotoPicker()
            // Returning true tells the WebView that the app handles the chooser and will invoke
            // the callback.
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setActivityNightMode(this)
        StatusBarUtil.setStatusBarDark(this)
        StatusBarUtil.setStatusBarColorRes(this, R.color.white)
        setContentView(R.layout.activity_feed_back)
        findViews()
        initTitleBar()
        initWebView()
    }

    private fun initTitleBar() {
        titleBar.setLeftClickListener{
            finish()
        }
        titleBar.setLeftText("")
        titleBar.title="意见反馈"
        progressBar.visibility = View.GONE
    }

    private fun findViews() {
        titleBar = findViewById(R.id.titleBar)
        progressBar =findViewById(R.id.progressBar)
        webView = findViewById(R.id.webView)
    }


    private fun initWebView() {
        val account = SessionManager.currentAccount()

        with (webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = UrlLoadClient()
            webChromeClient = FileChooserClient()
            val openId = account.pomeId
            val nickname = account.nickname
            val avatar = account.avatar
            val keyPrefix = "YOUR_PRODUCT_ID"
            val postUrl = "https://support.qq.com/product/$keyPrefix"
            // Each value is URL-encoded so that characters such as & or = in a nickname do not
            // break the form body.
            val content = "nickname=${Uri.encode(nickname)}&avatar=${Uri.encode(avatar)}&openid=${Uri.encode(openId)}"
            // Sends the body as a POST form submission rather than a plain page load.
            webView.postUrl(postUrl, content.toByteArray())
        }
    }

    /** 网页内的页面跳转处理 */
    class UrlLoadClient : WebViewClient() {
        /**
         * Loads every navigation inside this same WebView instead of handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    private fun openPhotoPicker() {
        PhotoUtils.pickPhoto(this) { images, result, _ ->
            if (fileCallback == null) return@pickPhoto
            val imagesUri = images
            if (result && !imagesUri.isNullOrEmpty()) {
                // Copies the picked content into a cached file, so its path can be checked and
                // handed to the page.
                val image = DraftImageCleaner.cacheUri(this, imagesUri.first())
                var file = image?.path?.let(::File)
                if (file != null && file.exists()) {
                    // Images of 4 * 1024 * 1024 = 4,194,304 bytes or more are replaced by a
                    // compressed copy before being returned.
                    if (file.length() >= 4 * 1024 * 1024) {
                        file = File(BitmapSaver.compressImage(this, file.absolutePath))
                    }
                    fileCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                    fileCallback = null
                    return@pickPhoto
                }
            }
            // Cancelled, empty or unreadable picks still answer the callback with null, which
            // releases the page's file input.
            fileCallback?.onReceiveValue(null)
            fileCallback = null
        }
    }

}

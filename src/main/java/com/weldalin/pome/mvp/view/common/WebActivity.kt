/*
 * Opens a web page described by a WebShareData config and wires it to a native title bar and a
 * JavaScript bridge. The config is handed over through ConfigStore instead of intent extras:
 * loadConfig reads it back, and initView builds AgentWeb around a ScrollWebView and exposes the
 * bridge to the page as "pome". The page restyles the title bar through applyParams, and the back
 * and more buttons are routed to JS first. File uploads go through a system chooser, and the
 * picked file is copied to a cache file before the WebView receives it. initView depends on
 * loadConfig having stored a config with a non-empty url.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebUIControllerImplBase
import com.just.agentweb.WebChromeClient
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.doo.web.WebInterface
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.FileUtil
import com.weldalin.pome.widget.ScrollWebView

import backgroundpicker.Presenter
import backgroundpicker.WebPresenter

import webshare.WebShareData

import tordator.BridgeHandlerCommon
import tordator.BridgeHandlerDefault

import image.ImageLoader2

import app.storage.KvStore
import app.storage.PageWebClient

import store.ConfigStore

import ui.util.Logger

import app.lifecycle3.AdHost

import java.io.File

class WebActivity : BaseActivity<AdHost, Presenter, Any?>(), AdHost, View.OnClickListener {

    companion object {
        /**
         * The returned intent carries no extras; the config travels through ConfigStore under the
         * fixed key "config", which loadConfig reads back.
         */
        fun createIntent(context: Context, config: WebShareData): Intent {
            ConfigStore.getInstance().put("config", config)
            return Intent(context, WebActivity::class.java)
        }

        fun start(context: Context, config: WebShareData) {
            context.startActivity(createIntent(context, config))
        }

        /**
         * Passing a null title lets onReceivedTitle show the page's own title instead.
         */
        fun startUrl(context: Context, url: String, title: String? = null) {
            val config = WebShareData(url).apply {
                this.title = title
            }
            start(context, config)
        }

    }

    private lateinit var agentWeb: AgentWeb
    private lateinit var webViewLayoutParams: FrameLayout.LayoutParams

    // js像app传递的数据，请使用这个方式。
    private lateinit var webInterface: WebInterface

    /**
     * Starts false and is set only when applyParams receives themeColorScroll or
     * backgroundColorScroll, so scroll tinting is opt-in per page.
     */
    private var scrollThemeEnabled: Boolean = false
    /**
     * Records whether the scroll colours are currently applied, so the scroll listener repaints
     * only when the threshold is crossed, not on every scroll event.
     */
    private var titleBarTinted: Boolean = false
    private var themeColor: Int = 0
    private var backgroundColor: Int = Color.WHITE
    private var themeColorScroll: Int = 0
    private var backgroundColorScroll: Int = Color.WHITE

    private var config: WebShareData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        //导航栏使用深色
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
        ThemeManager.setActivityNightMode(this)
        // themeColorScroll copies themeColor so that a page which sets only backgroundColorScroll
        // keeps its normal text tint while scrolled.
        themeColor = ContextCompat.getColor(this, R.color.message_home_title)
        themeColorScroll = themeColor
    }

    /**
     * When either check reports true, the method returns before storing the config or setting a
     * layout, so this.config stays null; onDestroy and onPageResume guard against that state.
     */
    override fun loadConfig(savedInstanceState: Bundle?) {
        val config = ConfigStore.getInstance().get("config") as WebShareData?
        if (finishIfNull(config)) {
            return
        }
        if (finishIfEmpty(config!!.url)) {
            return
        }
        this.config = config
        setContentViewWithBackground(R.layout.activity_web, 0)
    }

    override fun initView() {
        titleView = findViewById(R.id.title)
        titleView.text = config!!.title

        backView = findViewById(R.id.back)
        backView.setOnClickListener(this)
        moreView = findViewById(R.id.more)
        moreView.setOnClickListener(this)

        // The two shared handlers are registered first, then any page-specific ones from the
        // config; onDestroy removes only the config's handlers.
        webInterface = WebInterface(this).apply {
            addHandler(BridgeHandlerCommon()) // 公共的
            addHandler(BridgeHandlerDefault()) // 公共的
            config!!.handlers?.forEach {
                addHandler(it)
            }
        }

        webViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Initial offset is the title bar height alone, whereas setFullscreen(false) also adds the
        // status bar height.
        webViewLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.web_titlebar_height)
        webView = ScrollWebView(this)
        // Example: with a title bar measured at 48 px, scrolling to 60 applies the scroll colours
        // once, and scrolling back to 30 restores the normal ones; nothing happens while the title
        // is disabled or scroll theming is off.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (titleView.isEnabled && scrollThemeEnabled) {
                if (scrollY > titleView.measuredHeight) {
                    if (!titleBarTinted) {
                        titleBarTinted = true
                        setTitleTint(themeColorScroll)
                        setTitleBarBackground(backgroundColorScroll)
                    }
                } else if (titleBarTinted) {
                    titleBarTinted = false
                    setTitleTint(themeColor)
                    setTitleBarBackground(backgroundColor)
                }
            }
        }
        val root: ViewGroup? = findViewById(R.id.container)
        // The same webViewLayoutParams object is handed to AgentWeb here, so setFullscreen can
        // change its margin later and request a relayout.
        val webBuilder: AgentWeb.PreAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(root, webViewLayoutParams)
            .useDefaultIndicator()
            .setWebView(webView)
            .setAgentWebUIController(WebUiController(root!!)) // 自定义UI
            .addJavascriptInterface("pome", webInterface.bridge)
            .setWebViewClient(PageWebClient())
            .setWebChromeClient(object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    // Page console output is forwarded to the log only when KvStore holds the
                    // "agreement" key.
                    if (KvStore.contains("agreement")) {
                        Logger.log(
                            "devuser",
                            "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")"
                        )
                    }
                    return super.onConsoleMessage(consoleMessage)
                }

                // A fixed error-page title is swapped for friendlier text, and a title set by the
                // caller is never overwritten.
                override fun onReceivedTitle(view: WebView, title: String) {
                    var safeTitle = title
                    if (safeTitle == "网页无法打开") {
                        safeTitle = "遇到错误了"
                    }
                    // 若传递了参数，说明已经有了标题，不使用默认的
                    if (config!!.title == null) {
                        titleView.text = safeTitle
                    }
                }

                // 支持上传文件
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Any pending callback gets null first, so the WebView waiting on an earlier
                    // chooser is released before a new one replaces it.
                    if (this@WebActivity.filePathCallback != null) {
                        // 取消上次的未完成任务
                        this@WebActivity.filePathCallback!!.onReceiveValue(null)
                    }
                    this@WebActivity.filePathCallback = filePathCallback
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    val accepts: Array<String>? = fileChooserParams.acceptTypes
                    if (accepts != null) {
                        // Only the first accept type is used; a null array, an empty array or an
                        // empty first entry all fall back to any type.
                        if (accepts.isNotEmpty() && accepts[0].isNotEmpty()) {
                            intent.type = accepts[0]
                        } else {
                            intent.type = "*/*"
                        }
                    } else {
                        intent.type = "*/*"
                    }
                    // Request code 10 is the value onActivityResult matches to find this chooser's
                    // result.
                    startActivityForResult(Intent.createChooser(intent, "选择上传文件"), 10)
                    return true
                }
            })
            .createAgentWeb()

        // A non-null description is sent as the POST body, encoded as UTF-8 by toByteArray;
        // otherwise the url is loaded with a plain GET.
        if (config!!.description != null) {
            agentWeb = webBuilder.post(config!!.url, config!!.description!!.toByteArray())
        } else {
            agentWeb = webBuilder.go(config!!.url)
        }
    }

    /**
     * Each key is optional and applied independently. The casts throw if a present key holds null
     * or a value of the wrong type, so the page must send a Boolean for enable and fullscreen and
     * Strings for the rest.
     */
    fun applyParams(params: Map<String, Any>) {
        if (params.containsKey("enable")) {
            val enable = params["enable"] as Boolean
            val newEnable = enable
            if (titleView.isEnabled != newEnable) {
                titleView.isEnabled = newEnable
                // A disabled title is also hidden with GONE, and the scroll listener skips tinting
                // while it is disabled.
                titleView.visibility = if (newEnable) View.VISIBLE else View.GONE
            }
        }

        if (params.containsKey("fullscreen")) {
            val fullscreen = params["fullscreen"] as Boolean
            setFullscreen(fullscreen)
        }

        if (params.containsKey("title")) {
            val title = params["title"] as String
            titleView.text = title
        }
        if (params.containsKey("themeColor")) {
            val color = params["themeColor"] as String
            // An unparseable colour keeps the previous themeColor, but the tint is still
            // reapplied.
            val theme = parseColor(color)
            if (theme != null) {
                themeColor = theme
            }
            setTitleTint(themeColor)
        }
        if (params.containsKey("backgroundColor")) {
            val color = params["backgroundColor"] as String
            val background: Int = parseColor(color) ?: backgroundColor
            backgroundColor = background
            setTitleBarBackground(backgroundColor)
        }
        if (params.containsKey("themeColorScroll")) {
            // Either scroll key turns scroll theming on, even if its colour fails to parse and the
            // default stays in place.
            scrollThemeEnabled = true
            val color = params["themeColorScroll"] as String
            val theme = parseColor(color)
            if (theme != null) {
                themeColorScroll = theme
            }
        }
        if (params.containsKey("backgroundColorScroll")) {
            scrollThemeEnabled = true
            val color = params["backgroundColorScroll"] as String
            val background = parseColor(color)
            if (background != null) {
                backgroundColorScroll = background
            }
        }

        if (params.containsKey("leftBtnImage")) {
            val url = params["leftBtnImage"] as String
            // An empty url hides the button; any other value shows it and loads the image into it.
            if (TextUtils.isEmpty(url)) {
                backView.visibility = View.GONE
            } else {
                backView.visibility = View.VISIBLE
                ImageLoader2.load(this, backView, url)
            }
        }
        if (params.containsKey("rightBtnImage")) {
            val url = params["rightBtnImage"] as String
            if (TextUtils.isEmpty(url)) {
                moreView.visibility = View.GONE
            } else {
                moreView.visibility = View.VISIBLE
                ImageLoader2.load(this, moreView, url)
            }
        }
    }

    override fun onPageResume() {
        // agentWeb may never be created when loadConfig returned early, hence the initialization
        // check.
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle.onResume()
        }
    }

    override fun onPause() {
        if (isViewInitialized) {
            if (::agentWeb.isInitialized) {
                agentWeb.webLifeCycle.onPause()
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (config != null) {
            // Handlers are removed only when a config was loaded, because webInterface is created
            // in initView from that config.
            config!!.handlers?.forEach { webInterface.removeHandler(it) }
            if (isViewInitialized) {
                agentWeb.webLifeCycle.onDestroy()
            }
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb gets the key event first and can consume it, for example to step back in page
        // history; unhandled keys fall through to the default behaviour.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    // ---------------------------------------------------------------------------------------------

    private lateinit var webView: ScrollWebView

    private lateinit var titleView: TextView
    private lateinit var backView: ImageView
    private lateinit var moreView: ImageView

    /**
     * 设置全屏
     */
    fun setFullscreen(fullscreen: Boolean) {
        // In fullscreen the page starts at the very top, so the title and buttons are raised to
        // draw over it.
        if (fullscreen) {
            titleView.bringToFront()
            backView.bringToFront()
            moreView.bringToFront()
            webViewLayoutParams.topMargin = 0
        } else {
            webViewLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.web_titlebar_height) + Dimens.statusBarHeight()
        }
        // The parent layout is asked to relayout so the changed margin on the shared params takes
        // effect.
        agentWeb.webCreator.webParentLayout.requestLayout()
    }

    fun setTitleBarBackground(backgroundColor: Int) {
        titleView.setBackgroundColor(backgroundColor)
        setStatusBarColor(backgroundColor)
    }

    /**
     * Both this and setTitleBarBackground set the status bar colour, so whichever runs last
     * decides it; applyParams calls the tint before the background when both keys are present.
     */
    fun setTitleTint(color: Int) {
        // 注意复用了所以才mutate
        backView.drawable?.mutate()?.setTint(color)
        // The more button is tinted only while it is visible.
        if (moreView.visibility == View.VISIBLE) {
            moreView.drawable?.setTint(color)
        }
        titleView.setTextColor(color)
        setStatusBarColor(color)
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results with other request codes, or arriving after the callback was already answered,
        // are ignored.
        if (requestCode == 10 && filePathCallback != null) {
            var result: Uri? = null
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.data
            }
            if (result != null) {
                // The content Uri is copied into a cache file and handed to the WebView as a file
                // Uri; cancellation, missing data or an empty copied path all deliver null
                // instead.
                val filePath = FileUtil.copyUriToCacheFile(this, result)
                if (!TextUtils.isEmpty(filePath)) {
                    filePathCallback!!.onReceiveValue(arrayOf(Uri.fromFile(File(filePath!!))))
                    // The callback is cleared on every path, so the next chooser starts without a
                    // pending request.
                    filePathCallback = null
                    return
                }
            }
            filePathCallback!!.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun onBackPressed() {
        // The system back key takes the same route as the title bar back button, so the page gets
        // the first chance to handle it.
        onBackClick()
    }

    override fun onClick(v: View) {
        // Repeated taps on the same view within ClickGuard's interval are dropped.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.back -> onBackClick()
            R.id.more -> onMoreClick()
        }
    }

    fun onBackClick() {
        // The page decides first: only when its clickLeftBtn handler returns the string "null"
        // does the native side act, going back in web history or closing the page when there is
        // none. Any other reply means the page handled the click itself.
        webInterface.callJs("clickLeftBtn", callback = { s: String? ->
            // js返回到字符串，String 'null' 才会调用以下
            if ("null" == s) {
                if (!agentWeb.back()) {
                    closePage()
                }
            }
        })
    }

    fun onMoreClick() {
        // No callback is passed, so the page alone handles the right button.
        webInterface.callJs("clickRightBtn")
    }

    fun closePage() {
        // 默认直接关闭
        finish()
    }

    fun getCurrentWebView(): WebView {
        return agentWeb.webCreator.webView
    }

    /**
     * Returns null for strings Color.parseColor rejects; for example "#FF0000" yields opaque red
     * and "abc" yields null.
     */
    fun parseColor(color: String): Int? {
        return try {
            Color.parseColor(color)
        } catch (ignored: Exception) {
            null
        }
    }

    // ---------------------------------------------------------------------------------------------

    inner class WebUiController(private val container: ViewGroup) : AgentWebUIControllerImplBase() {
        private var errorView: FrameLayout? = null

        override fun onShowMainFrame() {
            // Hides the error view when a main frame loads again; before the first error there is
            // nothing to hide.
            errorView?.visibility = View.GONE
        }

        override fun onMainFrameError(view: WebView, errorCode: Int, description: String, url: String) {
            val message = "网络异常，请点击屏幕重试($errorCode)"
            var errorView = errorView
            if (errorView == null) {
                errorView = FrameLayout(view.context)
                errorView.setBackgroundColor(Color.WHITE)
                // Tapping anywhere on the error view reloads the current page.
                errorView.setOnClickListener { webView.reload() }
                val textView = TextView(view.context)
                textView.text = message
                textView.gravity = Gravity.CENTER
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.pic_none_network,
                    0,
                    0
                )
                textView.setTextColor(getColor(R.color.pome_text_level_3))
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                errorView.addView(textView, params)
                container.addView(errorView, webViewLayoutParams)
                this.errorView = errorView
            } else {
                errorView.visibility = View.VISIBLE
                val textView = errorView.getChildAt(0) as TextView
                textView.text = message
            }
        }
    }

    override fun createPresenter(): Presenter {
        return WebPresenter()
    }

    override fun name(): String {
        // Name this screen reports through the base class.
        return "浏览器"
    }
}

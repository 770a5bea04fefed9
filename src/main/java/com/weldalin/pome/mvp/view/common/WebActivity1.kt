/*
 * Hosts a web page in an AgentWeb-managed ScrollWebView, taking its launch settings (URL, optional
 * title, optional POST body) from a shared ConfigStore slot that the companion's createIntent
 * fills before launch. onCreate reads that slot, then initView builds the title bar, the WebView
 * and its clients; initView dereferences the config, so the slot must be filled first. The chrome
 * client sends page titles to the title bar, logs console output and hands file-chooser requests
 * to a system picker, whose result returns through onActivityResult. Main-frame load errors are
 * drawn by the inner controller as an overlay sharing the WebView's layout parameters.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import app.storage.KvStore
import app.storage.PageWebClient
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebUIControllerImplBase
import com.just.agentweb.WebChromeClient
import com.weldalin.pome.R
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.widget.ScrollWebView
import store.ConfigStore
import ui.util.StatusBarUtil
import ui.util.Logger
import webshare.WebShareData

class WebActivity1 : AppCompatActivity(), View.OnClickListener {
    private lateinit var webView: ScrollWebView

    private var agentWeb: AgentWeb? = null

    private lateinit var titleView: TextView

    /** 返回键 */
    private lateinit var backView: ImageView

    /** WebView的布局参数，错误页面也使用同样的布局参数 */
    private lateinit var webViewLayout: FrameLayout.LayoutParams

    /**
     * Gate for scroll-driven recoloring of the title bar; while it is false, onWebScrollChanged
     * changes nothing.
     */
    private var autoHideEnabled = false

    /**
     * True while the scrolled color set is applied, so colors are reapplied only when the
     * threshold is crossed, not on every scroll event.
     */
    private var titleHidden = false

    @ColorInt
    private var barColor = 0

    @ColorInt
    private var scrolledBarColor: Int = 0

    @ColorInt
    private var barTint = Color.WHITE

    @ColorInt
    private var scrolledBarTint = Color.WHITE

    /** 启动时传入的配置数据 */
    private var config: WebShareData? = null

    /**
     * Pending file-chooser callback from the page; it is answered once, either with the picked
     * files or with null, and then dropped.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    private fun onWebScrollChanged(
        view: WebView,
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int,
    ) {
        // The threshold is the title bar's measured height: with a 56 px bar, a vertical offset of
        // 57 switches to the scrolled colors once, and returning to 56 or less restores the normal
        // ones.
        if (titleView.isEnabled && autoHideEnabled) {
            if (y1 > titleView.measuredHeight) {
                if (!titleHidden) {
                    titleHidden = true
                    applyTintColor(scrolledBarColor)
                    applyBarColor(scrolledBarTint)
                }
            } else if (titleHidden) {
                titleHidden = false
                applyTintColor(barColor)
                applyBarColor(barTint)
            }
        }
    }

    private fun initView() {
        findViewById<FrameLayout>(R.id.container).fitsSystemWindows = true

        titleView = findViewById(R.id.title)
        backView = findViewById(R.id.back)
        backView.setOnClickListener(this)
        // config!! assumes the ConfigStore slot held a WebShareData; a launch that bypasses
        // createIntent fails here with a NullPointerException. When a launch title is set here,
        // later page titles are ignored.
        config!!.title?.let { titleView.text = it }

        webViewLayout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The top margin keeps the WebView below the status-bar area; the error overlay reuses
        // this same object, so it covers exactly the WebView's area.
        webViewLayout.topMargin = resources.getDimensionPixelOffset(R.dimen.status_bar_height)


        webView = ScrollWebView(this)
        webView.setOnScrollChangeListener(ScrollWebView.OnScrollChangeListener { v, x1, y1, x2, y2 ->
            onWebScrollChanged(v, x1, y1, x2, y2)
        })

        val parent: ViewGroup = findViewById(R.id.container)
        val builder = AgentWeb.with(this)
            .setAgentWebParent(parent, webViewLayout)
            .useDefaultIndicator()
            .setWebView(webView)
            .setAgentWebUIController(ErrorViewController(parent))
            .setWebViewClient(PageWebClient())
            .setWebChromeClient(object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    // Console messages are logged only once the "agreement" key exists in KvStore;
                    // in both cases the message is still passed on to the base implementation.
                    if (KvStore.contains("agreement")) {
                        Logger.log("WebConsole",
                            "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")")
                    }
                    return super.onConsoleMessage(consoleMessage)
                }

                override fun onReceivedTitle(view: WebView, t: String) {
                    var title = t
                    // The WebView's fixed load-failure title is swapped for the error title shown
                    // to users, so a failed page does not show that raw text.
                    if ("网页无法打开" == title) {
                        // 网络异常
                        title = "遇到错误了"
                    }
                    // A launch title takes priority; page titles reach the bar only when the
                    // caller left the title null.
                    if (config!!.title != null) {
                        // 标题来源，优先使用启动时的标题
                    } else {
                        titleView.text = title
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    // Any earlier unanswered request is finished with null first, since WebView
                    // offers no new chooser while a callback is still outstanding, and only the
                    // newest callback is kept.
                    fileCallback?.onReceiveValue(null)
                    fileCallback = filePathCallback
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)

                    // acceptTypes可能有多个，这里只取第一个
                    val acceptTypes = fileChooserParams.acceptTypes
                    if (acceptTypes != null && acceptTypes.isNotEmpty() && acceptTypes[0].isNotEmpty()) {
                        intent.setType(fileChooserParams.acceptTypes[0])
                    } else {
                        intent.setType("*/*")
                    }
                    // Request code 10 ties this picker to the branch in onActivityResult;
                    // returning true tells WebView that the app handles the chooser.
                    startActivityForResult(Intent.createChooser(intent, "选择上传文件"), 10)
                    return true
                }
            })
            .createAgentWeb()

        // A non-null description is sent as the POST body in its UTF-8 bytes; otherwise the URL is
        // loaded with a plain GET.
        agentWeb = if (config!!.description != null) {
            builder.post(config!!.url, config!!.description!!.toByteArray())
        } else {
            builder.go(config!!.url)
        }
    }

    private fun applyBarColor(@ColorInt color: Int) {
        titleView.setBackgroundColor(color)
        StatusBarUtil.setColor(this, color)
    }

    /**
     * mutate keeps the tint from spreading to other users of the same back-arrow drawable; both
     * apply methods set the status bar color, so whichever runs last decides it.
     */
    private fun applyTintColor(@ColorInt color: Int) {
        backView.drawable?.mutate()?.setTint(color)
        titleView.setTextColor(color)
        StatusBarUtil.setColor(this, color)
    }

    override fun onClick(v: View) {
        // Rapid repeated taps are dropped before the back button finishes the activity.
        if (ClickGuard.isDoubleClick(v)) return
        val id = v.id
        if (id == R.id.back) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barColor = "#2A2A2A".toColorInt()
        scrolledBarColor = barColor
        ThemeManager.setActivityNightMode(this)

        // 获取启动数据
        config = ConfigStore.getInstance().get(KEY_CONFIG) as WebShareData?
        setContentView(R.layout.activity_detail)
        StatusBarUtil.setup(this)
        // setContentView must come first so the views exist, and the config read above must
        // precede this call because initView dereferences it.
        initView()

        // 导航栏设为白色
        window.setNavigationBarColor(Color.WHITE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10) {
            // parseResult yields the picked URIs, or null when the picker was cancelled or
            // returned no data; clearing the field lets the next chooser start fresh.
            fileCallback?.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            fileCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // The web view is paused before the activity's own pause and resumed after its resume, so
        // the two lifecycles nest.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }

    /**
     * 网络错误提示
     *
     *
     * 接管框架对WebView主框架错误的显示。
     */
    private inner class ErrorViewController(private val container: ViewGroup) :
        AgentWebUIControllerImplBase() {
        /**
         * Built on the first main-frame error and then reused; it holds a single TextView child,
         * which the else branch reaches through getChildAt(0).
         */
        private var errorView: FrameLayout? = null

        private fun reloadWebView(activity: WebActivity1, view: View) {
            activity.webView.reload()
        }

        override fun onMainFrameError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // The error code is appended to the message, so code -2 ends the text with "(-2)"; a
            // repeat error only updates this text.
            val msg = "网络异常，请点击屏幕重试($errorCode)"
            if (errorView == null) {
                errorView = FrameLayout(view.context)
                errorView!!.setBackgroundColor(Color.WHITE)
                // Tapping anywhere on the overlay reloads the WebView; the overlay stays until
                // onShowMainFrame hides it.
                errorView!!.setOnClickListener { v: View? ->
                    reloadWebView(
                        this@WebActivity1,
                        v!!
                    )
                }
                val textView = TextView(view.context)
                textView.text = msg
                textView.gravity = Gravity.CENTER
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.img_empty_bg,
                    0,
                    0
                )
                textView.setTextColor("#b0bac3".toColorInt())
                val paramsTv = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                paramsTv.gravity = Gravity.CENTER
                errorView!!.addView(textView, paramsTv)
                // Added with the WebView's layout params into the same container, above the
                // WebView.
                container.addView(errorView, webViewLayout)
            } else {
                errorView!!.visibility = View.VISIBLE
                val textView = errorView!!.getChildAt(0) as TextView
                textView.text = msg
            }
        }

        override fun onShowMainFrame() {
            // Runs when the main frame shows normally and hides the overlay, if one was ever
            // created.
            if (null != errorView) {
                errorView!!.visibility = View.GONE
            }
        }
    }

    companion object WebLauncher {
        private const val KEY_CONFIG = "config"
        /**
         * The config travels through the process-wide ConfigStore under one fixed key instead of
         * Intent extras, so a later call overwrites an earlier one not yet read by onCreate.
         */
        fun createIntent(context: Context, config: WebShareData): Intent {
            // 数据共享
            ConfigStore.getInstance().put(KEY_CONFIG, config)
            return Intent(context, WebActivity1::class.java)
        }

        fun start(context: Context, config: WebShareData) {
            val intent = createIntent(context, config)
            context.startActivity(intent)
        }

        /**
         * With the default null title, the bar shows the page's own title.
         */
        fun startWithUrl(context: Context, url: String, title: String? = null) {
            val config = WebShareData(url)
            config.title = title
            start(context, config)
        }
    }
}

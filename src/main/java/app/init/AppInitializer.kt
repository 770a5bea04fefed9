/*
 * Application-wide startup object. configure sets up toast handling, network timeouts and error
 * texts, and reads the install channel. start then initializes the crash reporters, third-party
 * SDKs, databases, refresh-layout defaults, caches, image loading and push in a fixed sequence. It
 * also acts as the toast callback and exposes the current activity and the application through
 * ActivityStack and AppContextHolder. Because initSdk reads channel, and only configure assigns
 * it, configure has to run before start.
 */
package app.init

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.report.CrashReporter
import app.route.DeepLinkRouter
import app.storage.CacheManager
import app.file.AppFileManager
import account.SessionManager
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.mob.MobSDK
import com.weldalin.pome.data.adapt.RefreshDotHeader
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.kit.db.database.AppDatabase
import com.weldalin.pome.kit.push.PushHelper
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.ConfigInitializer
import com.weldalin.pome.mvp.model.MailboxMiniProgramShares
import com.weldalin.pome.mvp.model.MessageSidebarStore
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.util.ChannelUtil
import com.weldalin.pome.widget.FClassicsFooter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tencent.bugly.crashreport.CrashReport
import crash.CrashHandler
import network.NetworkConfig
import core.AppContextHolder
import toolkit.ActivityStack
import com.weldalin.pome.mvp.model.ToastUtil
import ui.state.StateViewFactory
import loading.LoadingHelper
import imageloader.ImageLoader

object AppInitializer : AppContextHolder(), ToastUtil.ToastCallback {

    @JvmField
    val instance: AppInitializer = this

    /**
     * Throws NullPointerException when ActivityStack has no current activity; use currentActivity
     * where there may be none.
     */
    val activity: AppCompatActivity
        get() = ActivityStack.getInstance().currentActivity()!!

    val currentActivity: AppCompatActivity?
        get() = ActivityStack.getInstance().currentActivity()

    val applicationContext: Application
        get() = AppContextHolder.getApplication()

    /**
     * Created on first access and bound to the main looper, so anything posted through it runs on
     * the UI thread.
     */
    private val mainHandler: Handler by lazy { createMainHandler() }
    /**
     * Assigned only in configure; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var channel: String

    private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return RefreshDotHeader(context)
    }

    /**
     * SmartRefreshLayout calls this for each new layout, and every call rewrites the static
     * ClassicsFooter.H text before the footer is built.
     */
    private fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        ClassicsFooter.H = "(o\uff9f▽\uff9f)o 没有更多了~"
        return FClassicsFooter(context)
    }

    private fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    /**
     * Both callbacks forward to the same ToastHelper call and differ only in the boolean they
     * pass: true for errors, false for normal messages.
     */
    override fun showErrorToast(context: Context, message: String) {
        ToastHelper.showToast(context, message, true)
    }

    override fun showNormalToast(context: Context, message: String) {
        ToastHelper.showToast(context, message, false)
    }

    override fun configure(application: Application) {
        // 初始化 ToastUtil
        ToastUtil.setup(true, this)

        // 初始化网络配置
        NetworkConfig.apply {
            logEnabled = false
            cacheEnabled = false
            readTimeoutSeconds = 60
            connectTimeoutSeconds = 60
            writeTimeoutSeconds = 30
            dataErrorMessage = "数据异常"
            timeoutMessage = "请求超时"
            networkErrorMessage = "网络异常，请点击屏幕重试"
        }
        // This has to happen here, before start, because initSdk passes channel to the crash
        // reporting strategy.
        channel = ChannelUtil.getChannel(application)
    }

    override fun start(application: Application) {
        try {
            initSdk(application)
        } catch (t: Throwable) {
            SessionManager.reportError(t)
            throw t
        }
    }

    private fun initSdk(application: Application) {
        CrashReporter.initReporter(application)
        MobSDK.init(application)
        DouYinOpenApiFactory.init(
            DouYinOpenConfig(
                "YOUR_DOUYIN_CLIENT_KEY"
            )
        )
        DeepLinkRouter.registerRestoreListener()
        AppApiClient.install()
        AppDatabase.init(application)
        AccountDatabase.init(application)
        MessageSidebarStore.restoreGuideState(application)
        // 下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout -> createRefreshHeader(context, layout) }
        // Registered as global defaults on SmartRefreshLayout, so any layout that sets no header
        // or footer of its own gets RefreshDotHeader and FClassicsFooter from these creators.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout -> createRefreshFooter(context, layout) }
        AppAnalytics.init(application)
        // 文件目录
        AppFileManager.init(application)
        // 缓存
        CacheManager.initCaches(application)
        MailboxMiniProgramShares.resumePending()
        // 图片加载
        ImageLoader.getInstance().init(application)
        // 页面状态
        LoadingHelper.setStateViewFactory(StateViewFactory())
        ConfigInitializer.init(application)
        // 初始化腾讯云BUGLY
        val strategy = CrashReport.UserStrategy(application)
        // Tags crash reports with the channel read in configure; this line is why channel must be
        // set before start.
        strategy.appChannel = channel
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy)
        PushHelper.init()
        AppLifecycle.initialize(application)
        CrashHandler.install()
    }
}

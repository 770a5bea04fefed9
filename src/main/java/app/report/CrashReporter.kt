/*
 * Sets up logcat and file logging through XLog, registers itself as the error handler for RxJava
 * and FastTask, and packs and uploads the log directory on request. logDirPath is resolved lazily
 * to a daily folder under the app's log root. uploadLogs runs ReportUploadTask, which zips the
 * logs with createLogFile, sends the zip through reportFile, then passes the returned url with
 * build, channel, device and account details to reportLogFile. ReportCallback shows loading on the
 * calling activity and reports the outcome as a toast.
 */
package app.report

import account.SessionManager
import android.app.Application
import app.init.AppInitializer
import callback.ProgressCallback
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.DateFormatUtil
import com.weldalin.pome.util.DeviceInfoUtil
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogUtils
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import task.AsyncTask as FastTask
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import org.joda.time.DateTime
import storage.AppDirs
import task.AsyncTask
import com.weldalin.pome.mvp.model.ToastUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object CrashReporter : Consumer<Throwable>, FastTask.NetworkListener {
    private val logDirLazy = lazy { logDirectory() }

    // 忽略交给 RxJava 全局处理的错误
    override fun accept(throwable: Throwable) {
    }

    /**
     * 将日志目录打包为 zip 文件
     */
    @Throws(FileNotFoundException::class)
    fun createLogFile(): File {
        // The zip name carries a timestamp and, when a user is logged in, that user's id, giving
        // POME-<userId>-<timestamp>.zip or POME-<timestamp>.zip.
        val fileName = "yyyy_MM_dd_HH_mm_ss".let { format ->
            DateFormatUtil.formatDateTime(DateTime.now(), format).let {
                if (SessionManager.instance.isLoggedIn) "POME-${SessionManager.currentUserId}-$it.zip" else "POME-$it.zip"
            }
        }
        val zipFile = File(AppDirs.outputDir(), fileName)
        LogUtils.compress(logDirPath, zipFile.absolutePath)
        return zipFile
    }

    private fun logDirectory(): String {
        return "${AppDirs.logRootDir().absolutePath}/daily"
    }

    val logDirPath: String by logDirLazy

    fun initReporter(application: Application) {
        // 配置日志接口
        val logConfig = LogConfiguration.Builder().logLevel(4).tag("pome").enableThreadInfo().enableStackTrace(5).build()
        // 配置日志缓存路径
        val cacheConfig = FilePrinter.Builder(logDirPath)
                .fileNameGenerator(DateFileNameGenerator())
                .flattener(ClassicFlattener())
                .cleanStrategy(FileLastModifiedCleanStrategy((24 * 60 * 60 * 1000 * 7).toLong()))
                .build()
        // Entries go to both logcat and the daily files, and files last modified more than seven
        // days ago (604,800,000 ms) are cleaned.
        XLog.init(logConfig, AndroidPrinter(), cacheConfig)
        // FastTask 错误监听
        FastTask.listener = this
        // RxJava 错误监听
        RxJavaPlugins.setErrorHandler(this)
    }

    /**
     * 上报日志文件
     */
    fun uploadLogs(activity: BaseActivity<*, *, *>) {
        ReportUploadTask().execute(AsyncTask.observer(AppApiClient.getInstance(), ReportCallback(activity)))
    }

    /**
     * Every FastTask error is logged under the FastTask tag, and the method returns true for all
     * of them.
     */
    override fun onError(throwable: Throwable): Boolean {
        XLog.tag("FastTask").e(throwable)
        return true
    }

    class ReportUploadTask : AsyncTask<String>() {
        @Throws(IOException::class)
        override fun upload(): String {
            val store = 4
            val url = AppApiClient.getAppHttp().reportFile(store,
                    100,
                    createLogFile())

            val channel = AppInitializer.instance.channel
            val deviceInfo = DeviceInfoUtil.deviceName()
            val systemInfo = DeviceInfoUtil.systemVersion()

            val userId = SessionManager.currentAccount().userId
            val userInfo = SessionManager.currentAccount().nickname

            // Any exception thrown here, including one from a null detail reaching !!, ends upload
            // before the success text is returned.
            AppApiClient.getAppHttp().reportLogFile(url,
                    "0.2.20",
                    2020.toString(),
                    "release",

                    channel,
                    deviceInfo!!,
                    systemInfo!!,

                    userId,
                    userInfo!!)
            // This text reaches ReportCallback.showContent and is shown as a toast.
            return "上报成功"
        }
    }

    /**
     * Ties the upload to the activity: loading shows at start, hides at stop, and the result or
     * the failure text appears as a toast.
     */
    class ReportCallback(private val activity: BaseActivity<*, *, *>) : ProgressCallback<String>() {
        override fun showContent(info: String) {
            ToastUtil.show(activity, info)
        }

        override fun onFailure(error: Throwable, info: String) {
            activity.showToastIfNotNull(info)
        }

        override fun start() {
            activity.showLoading()
        }

        override fun stop() {
            activity.hideLoading()
        }
    }
}

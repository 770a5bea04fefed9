/*
 * Sets up XLog to write both to the Android console and to dated files in one log folder, and
 * makes this object the error handler for FastTask and RxJava. Uploading a log zips that folder
 * into a timestamped file, sends it through Api.app().uploadFile, then reports the returned URL
 * together with channel, device and account details through uploadLog. Progress and results are
 * shown on the activity passed in.
 */
package com.weldalin.pome.kit.log

import android.app.Application

import com.client.core.data.store.account.Account
import com.client.core.kit.file.FilePath
import com.client.core.util.DateUtils
import com.client.core.util.DeviceUtils
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogUtils
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.fasttask.core.base.FastTask
import com.fasttask.core.simple.FastSimple
import com.fasttask.core.simple.ToastUtils
import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish
import com.weldalin.pome.app.BaseActivity
import app.init.AppInitializer
import com.weldalin.pome.kit.api.Api

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

import java.io.File
import java.io.IOException

import org.joda.time.DateTime

object LogManager : Consumer<Throwable>, FastTask.ErrorHandler {
    /**
     * Lazy, so FilePath.root is read only when the path is first needed; the file printer and
     * zipLogFile both use it, so the upload packs the same folder the logs are written to.
     */
    private val LOG_PATH by lazy { "${FilePath.root.absolutePath}/daily" }

    fun init(application: Application) {
        // 同时输出到控制台和文件，日志文件保留7天
        val xlogConfig = LogConfiguration.Builder()
                .v(4)
                .tag("pome")
                .D()
                .A(5)
                .build()
        val filePrinter = FilePrinter.Builder(LOG_PATH)
                .backupStrategy(NeverBackupStrategy())
                .fileNameGenerator(DateFileNameGenerator())
                .cleanStrategy(FileLastModifiedCleanStrategy(7 * 24 * 60 * 60000))
                .build()
        XLog.init(xlogConfig, AndroidPrinter(), filePrinter)
        // FastTask的异常机制
        FastTask.errorHandler = this
        // RxJava的异常机制
        RxJavaPlugins.setErrorHandler(this)
    }

    fun uploadLog(activity: BaseActivity<*, *, *>) {
        // The task runs through FastSimple.subscriber with Api.get(), and LogUploadCallback
        // receives its start, stop, success and failure.
        LogUploadTask().start(FastSimple.subscriber(Api.get(), LogUploadCallback(activity)))
    }

    /**
     * With a handler installed, RxJava passes undeliverable errors here instead of to the thread's
     * uncaught-exception handler, so returning quietly keeps them from crashing the app.
     */
    override fun accept(throwable: Throwable) {
        // RxJava交过来的异常不做处理
    }

    fun getLogPath() = LOG_PATH

    /**
     * Maps the upload lifecycle onto the activity: a loading indicator while it runs, the message
     * as a toast on success, and the error text on failure.
     */
    class LogUploadCallback(private val activity: BaseActivity<*, *, *>)
        : ApiFinish<String>() {

        override fun start() = activity.showLoading()
        override fun stop() = activity.hideLoading()
        override fun success(info: String) = ToastUtils.show(activity, info)
        override fun fail(error: Throwable, info: String) = activity.showError(info)
    }

    class LogUploadTask : FastSimple<String>() {

        @Throws(IOException::class)
        override fun work(): String {
            val fileUrl = Api.app().uploadFile(4, 100, zipLogFile())
            val channel = AppInitializer.channel
            val deviceModel = DeviceUtils.getDeviceModel()
            val deviceSystem = DeviceUtils.getDeviceSystem()
            val nickname = Account.self().nickname
            Api.app().uploadLog(
                    fileUrl, "0.1.26", 1026.toString(),
                    "release",
                    channel,
                    deviceModel, deviceSystem,
                    Account.self().userId, nickname
            )
            return "上报成功"
        }
    }

    @Throws(IOException::class)
    fun zipLogFile(): File {
        val logFileName = DateUtils.format(DateTime.now(), "yyyy_MM_dd_HH_mm_ss")
        // The timestamp goes down to seconds, so names collide only within the same second;
        // logged-in users get POME-<uuid>-<timestamp>.zip, others POME-<timestamp>.zip.
        val fileName = if (Account.hasLogin()) "POME-${Account.uuid()}-$logFileName.zip" else "POME-$logFileName.zip"
        val zipFile = File(FilePath.log, fileName)
        // Packs the whole log folder, so every file the clean strategy has kept is included.
        LogUtils.compress(getLogPath(), zipFile.absolutePath)
        return zipFile
    }

    override fun onError(throwable: Throwable): Boolean {
        // Every FastTask error is written through XLog.f under the tag FastTask, and true is
        // returned for each of them.
        XLog.f("FastTask", throwable)
        return true
    }
}

/*
 * Presents a new-version dialog built from the "newVersionDto" extra. The upgrade button
 * configures UpdateClient with an OkHttp-backed HttpService and describes the package in an
 * UpdateEntity. It then either installs an already cached APK or starts a DownloadSession whose
 * callbacks drive the progress bar and status text. A forceStatus of 1 marks a forced upgrade:
 * there is no cancel button, the dialog stays open after a finished download, and a failure is
 * shown in place instead of closing. The back key is ignored, and the session is recycled in
 * onDestroy.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.NewVersionDto
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DownloadCallback
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.service.OnFileDownloadListener
import kotlin.math.roundToInt
import drawable.DrawableFactory
import ui.util.Logger
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import network.HttpService
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import storage.AppDirs
import tools.ApkFiles
import update.ApkInstaller
import update.DownloadSession
import update.UpdateClient
import java.io.File

/**
 * 新版本升级
 */
class UpgradeActivity : BaseActivity<AdHost, RxPresenter, Any>(), View.OnClickListener {
    private lateinit var mVersion: TextView
    private lateinit var mContent: TextView
    private lateinit var mUpgrade: TextView
    private lateinit var mInfo: TextView
    private lateinit var mProgress: ProgressBar
    private lateinit var mCancelView: View
    private lateinit var mUpgradeInfo: NewVersionDto
    /**
     * Stays null until a download is started, and is recycled when the activity is destroyed.
     */
    private var updateTask: DownloadSession? = null

    override fun name() = "应用升级"

    override fun loadExtras(savedInstanceState: Bundle?) {
        val newVersionDto = intent.getParcelableExtra<NewVersionDto>("newVersionDto")
        if (finishIfNull(newVersionDto)) return
        mUpgradeInfo = newVersionDto!!
        setContentViewWithBackground(R.layout.new_version_dialog, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableTransition()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        mVersion = findViewById(R.id.version)
        mContent = findViewById(R.id.content)
        mUpgrade = findViewById(R.id.upgrade)
        mUpgrade.background = DrawableFactory.instance.createSolidFromHex(Dimens.dp2px(24f), "#6B71FF")
        mInfo = findViewById(R.id.info)
        mProgress = findViewById(R.id.progress)
        mUpgrade.setOnClickListener(this)
        mVersion.text = "v${mUpgradeInfo.appVersion}"
        mContent.text = mUpgradeInfo.newFeature
        mCancelView = findViewById(R.id.cancel)
        // A null forceStatus is treated as 0, which means not forced, so only an explicit 1 hides
        // the cancel view.
        if ((mUpgradeInfo.forceStatus ?: 0) != 1) {
            mCancelView.setOnClickListener(this)
        } else {
            // 强制升级不允许取消
            ClickGuard.goneAll(mCancelView)
        }
    }

    /**
     * Back does nothing, so the dialog closes only through the cancel view or a finish call from
     * the download callbacks.
     */
    override fun onBackPressed() {

    }

    override fun onClick(v: View) {
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        // Compared by identity. Any other view with this listener, here only the cancel view,
        // closes the dialog.
        if (mUpgrade === v) {
            startUpdate()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        updateTask?.recycle()
    }

    private fun startUpdate() {
        val updateService = OkHttpUpdateService()
        // UpdateClient is configured again on every startUpdate call. wifiOnly(false) permits
        // downloading over mobile data.
        UpdateClient.get().httpService(updateService).wifiOnly(false).init(application)

        val entity = UpdateEntity()
        entity.setVersionCode(mUpgradeInfo.versionCode.toInt())
        entity.setVersionName(mUpgradeInfo.appVersion)
        entity.setDownloadUrl(mUpgradeInfo.downloadUrl)
        entity.setMd5(mUpgradeInfo.md5)
        entity.setApkCacheDir(AppDirs.apkCacheDir().absolutePath)
        entity.setIUpdateHttpService(updateService)

        // 已下载过的安装包直接安装
        if (ApkFiles.isDownloaded(entity)) {
            ApkInstaller.install(this, ApkFiles.apkFile(entity))
            return
        }
        updateTask = UpdateClient.newBuild(this)
            .build()
        updateTask!!.startDownload(entity, object : OnFileDownloadListener {
            override fun onProgress(progress: Float, total: Long) {
                // The progress fraction is scaled to whole percent, e.g. 0.456 becomes 46.
                mProgress.progress = (progress * 100).roundToInt()
            }

            override fun onCompleted(file: File): Boolean {
                mInfo.text = "下载成功"
                // Only a non-forced upgrade closes itself; a forced one stays on screen showing
                // 下载成功.
                if ((mUpgradeInfo.forceStatus ?: 0) != 1) {
                    finish()
                }
                return true
            }

            override fun onError(throwable: Throwable) {
                Logger.tag("UpgradeActivity").w("新版本下载失败", throwable)
                // For a non-forced upgrade, a failure toasts and closes the dialog. For a forced
                // upgrade, it only changes the status text, leaving the user on the dialog.
                if ((mUpgradeInfo.forceStatus ?: 0) != 1) {
                    showToastIfNotNull("下载失败")
                    finish()
                } else {
                    mInfo.text = "下载失败"
                }
            }

            override fun onStart() {
                // Once the download begins, the buttons give way to the status text and progress
                // bar.
                ClickGuard.goneAll(mUpgrade, mCancelView)
                ClickGuard.visibleAll(mInfo, mProgress)
            }
        })
    }

    /**
     * HttpService adapter in which only download does anything: it runs an OkHttp request and
     * passes each DownloadCallback event unchanged to the library's FileCallback.
     */
    internal class OkHttpUpdateService : HttpService {
        private var call: Call? = null

        // 接口未使用
        override fun get(url: String, params: Map<*, *>, callBack: HttpService.Callback) {
        }

        override fun post(url: String, params: Map<*, *>, callBack: HttpService.Callback) {
        }

        override fun download(url: String, path: String, fileName: String, callback: HttpService.FileCallback) {
            // Each download uses a new OkHttpClient and is queued asynchronously with enqueue.
            val call = OkHttpClient().newCall(Request.Builder().url(url).build())
            call.enqueue(object : DownloadCallback(path, fileName) {
                override fun onStart() {
                    callback.onStart()
                }

                override fun onProgress(progress: Float, total: Long) {
                    callback.onProgress(progress, total)
                }

                override fun onSuccess(file: File) {
                    callback.onSuccess(file)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }

            })
            // Only the most recent call is kept. cancel ignores its url argument and aborts this
            // call, if any.
            this.call = call
        }

        override fun cancel(url: String) {
            call?.let {
                it.cancel()
            }
        }
    }

    companion object UpgradeLauncher {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity Context such as the
         * application.
         */
        fun start(context: Context, newVersionDto: NewVersionDto) {
            context.startActivity(
                Intent(context, UpgradeActivity::class.java)
                    .putExtra("newVersionDto", newVersionDto)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

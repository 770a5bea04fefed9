/*
 * Developer settings screen where one click handler dispatches each button: switching the network
 * environment, copying the channel, uploading logs, showing the installation id, forcing a crash,
 * or turning developer mode off. Environment switching stores a "develop" flag and a
 * "develop_host" URL in KvStore. The picker preselects the entry matching AppLifecycle's base URL.
 * Its Local entry opens an input dialog that normalizes the typed address and remembers it under
 * "develop_local_host". Closing developer mode removes the flag and finishes the activity.
 */
package com.weldalin.pome.mvp.view.develop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.exception.AppException
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.util.DeviceInfoUtil
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.lxj.xpopup.XPopup as PopupFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.report.CrashReporter
import app.init.AppInitializer
import app.storage.KvStore
import com.weldalin.pome.mvp.model.ToastUtil

/**
 * Implementing (View) -> Unit lets the activity itself serve as every button's click listener
 * through invoke.
 */
class DevelopActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {
    companion object {
        /**
         * Order matters: indices 0, 1 and 2 must match the positions handled in
         * showEnvironmentPicker and the values returned by currentEnvironmentIndex.
         */
        private val environments = arrayOf(
            "Production（正式环境）",
            "Staging（预发布环境）",
            "Local（本地自定义）"
        )

        fun start(context: Context) {
            context.startActivity(Intent(context, DevelopActivity::class.java))
        }
    }

    override fun createPresenter(): RxPresenter? {
        return null
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.env).setOnClickListener(this)
        findViewById<View>(R.id.copyChannel).setOnClickListener(this)
        findViewById<View>(R.id.uploadLog).setOnClickListener(this)
        findViewById<View>(R.id.installationId).setOnClickListener(this)
        findViewById<View>(R.id.debug).setOnClickListener(this)
        findViewById<View>(R.id.close).setOnClickListener(this)
    }

    override fun initLayout(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_develop, Color.WHITE)
    }

    /**
     * The status bar fields are assigned before super.onCreate, so they are already set when the
     * base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.env -> showEnvironmentPicker()
            R.id.copyChannel -> ToastUtil.copy(this, AppInitializer.channel)
            R.id.uploadLog -> openDebugTool()
            R.id.installationId -> showInstallationId()
            R.id.close -> closeDevelopMode()
            R.id.debug -> crashForTest()
        }
    }

    private fun showInstallationId() {
        ToastUtil.show(this, "installationId:" + DeviceInfoUtil.getInstallationId())
    }

    /**
     * 模拟一个崩溃
     */
    private fun crashForTest() {
        // Nothing in this handler catches it, so it propagates out of the click callback.
        throw AppException("哎呀，崩溃啦！(模拟)")
    }

    private fun openDebugTool() {
        CrashReporter.uploadLogs(this)
    }

    private fun closeDevelopMode() {
        // Only the flag is removed. develop_host and develop_local_host stay stored, so the saved
        // Local address is offered again the next time.
        KvStore.remove("develop")
        finish()

        // finish only schedules the end of the activity, so this context can still show the toast.
        ToastUtil.show(this, "已关闭开发模式")
    }

    private fun showEnvironmentPicker() {
        val activity = this
        PopupFactory.Builder(activity)
            .asCenterList(
                "切换网络环境",
                environments,
                null,
                currentEnvironmentIndex()
            ) { position, _ ->
                when (position) {
                    0 -> activity.switchEnvironment(
                        "https://prod.example/",
                        "Production"
                    )
                    1 -> activity.switchEnvironment(
                        "https://preview.example/",
                        "Staging"
                    )
                    // Local does not switch at once; the switch happens only after the dialog
                    // accepts a valid address.
                    2 -> showLocalHostDialog() // Local
                }
            }
            .show()
    }

    /**
     * Any base URL other than the two fixed hosts, including a custom Local one, maps to index 2.
     */
    private fun currentEnvironmentIndex(): Int {
        val baseUrl = AppLifecycle.getBaseUrl()
        return when (baseUrl) {
            "https://prod.example/" -> 0
            "https://preview.example/" -> 1
            else -> 2
        }
    }

    private fun showLocalHostDialog() {
        val activity = this
        val input = AppLifecycle.getBaseUrl()
        val localHost = KvStore.getString("develop_local_host")
        // Prefill priority: a saved Local address if non-empty, else the current base URL when it
        // is already a custom one, else the example LAN address. For example, with nothing saved
        // and the Production host active, the example address is shown.
        val initialValue = when {
            localHost.isNotEmpty() -> localHost
            currentEnvironmentIndex() == 2 -> input
            else -> "http://192.168.1.18:4000/"
        }

        // lateinit lets the confirm lambda refer to the popup being built. The lambda runs only
        // after show, by which time popup is assigned.
        lateinit var popup: InputConfirmPopupView
        popup = PopupFactory.Builder(activity)
            .hasShadowBg(false)
            .asInputConfirm(
                "配置 Local 地址",
                "请输入包含 http/https 的完整地址",
                initialValue,
                "例如：http://192.168.1.18:4000/"
            ) { text ->
                val normalized = activity.normalizeHost(text)
                // An unparsable address returns early without saving or switching.
                if (normalized == null) {
                    activity.showToastMessage("Local 地址格式不正确")
                    return@asInputConfirm
                }

                KvStore.putString("develop_local_host", normalized)
                activity.switchEnvironment(normalized, "Local")
                popup.dismiss()
            }

        popup.show()
    }

    /**
     * Only persists the choice and shows a toast. It does not change AppLifecycle's base URL
     * itself.
     */
    private fun switchEnvironment(host: String, name: String) {
        val kv = KvStore
        kv.putBoolean("develop", true)
        kv.putString("develop_host", host)
        showToast("已切换到 $name 环境")
    }

    private fun normalizeHost(input: String): String? {
        val baseUrl = input.trim().toHttpUrlOrNull() ?: return null
        return baseUrl.newBuilder()
            .encodedPath("/")
            .query(null)
            .fragment(null)
            .build()
            .toString()
    }
}

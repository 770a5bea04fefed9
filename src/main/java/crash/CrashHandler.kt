/*
 * Logs and reports uncaught exceptions, then offers a dialog instead of letting them end the app.
 * install() sends failures from other threads and from inside the main looper to handleUncaught(),
 * which posts them to Bugly and shows at most one dialog at a time, gated by dialogShowing.
 */
package crash

import android.os.Handler
import android.os.Looper
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.tencent.bugly.crashreport.CrashReport
import app.init.AppInitializer
import ui.util.Logger
import app.report.CrashReporter

object CrashHandler {
    private var dialogShowing = false
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    @JvmStatic
    fun setDialogShowing(showing: Boolean) {
        dialogShowing = showing
    }

    fun install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            handleUncaught(thread, e)
        }
        // Posting makes loopMainLooper() run inside a main-looper message, so its nested
        // Looper.loop() handles every later message and an exception from any of them reaches its
        // catch instead of ending the main thread.
        Handler(Looper.getMainLooper()).post {
            loopMainLooper()
        }
    }

    // Keeps the main looper running after an exception escapes it
    private fun loopMainLooper() {
        while (true) {
            try {
                while (true) {
                    Looper.loop()
                }
            } catch (throwable: Throwable) {
                handleUncaught(Looper.getMainLooper().thread, throwable)
            }
        }
    }

    fun handleUncaught(thread: Thread, throwable: Throwable) {
        Logger.tag("AppCrash").w("Thread: " + thread.name, throwable)
        CrashReport.postCatchedException(throwable)
        // While a dialog is up, later exceptions are still logged and reported but raise no second
        // dialog.
        if (dialogShowing) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCrashDialog(throwable)
        } else {
            Handler(Looper.getMainLooper()).post { showCrashDialog(throwable) }
        }
    }

    fun showCrashDialog(throwable: Throwable) {
        val activity = AppInitializer.currentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // Set before show() so a failure while building the dialog cannot start another one; both
        // listener callbacks and the catch clear it again.
        dialogShowing = true
        try {
            ConfirmDialog.newInstanceWithButtons("出错啦", throwable.message.toString(), "取消", "上报错误", true)
                .setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onButtonClick(tag: String?, checked: Boolean) {
                        dialogShowing = false
                        if (checked) {
                            // The upload path requires the current activity to be a BaseActivity;
                            // the cast throws otherwise.
                            val baseActivity = activity as BaseActivity<*, *, *>
                            CrashReporter.uploadLogs(baseActivity)
                        }
                    }

                    override fun onCancelled(tag: String?) {
                        dialogShowing = false
                    }
                })
                .show(activity.supportFragmentManager, "CrashDialog")
        } catch (dialogError: Exception) {
            dialogShowing = false
            Logger.error("CrashDialog display failed", dialogError)
        }
    }
}

/*
 * Clears stored account data, Glide's disk cache and the app's internal and external cache
 * directories on a background task when the screen is shown, then has the screen callback either
 * refresh or show the error text. Hiding the screen starts a separate background logout that
 * nothing waits on.
 */
package app.screen

import account.SessionManager
import app.storage.AccountStore
import task.AsyncTask
import com.bumptech.glide.Glide
import com.weldalin.pome.util.FileSizeFormatter
import app.events.DownloadResult

class CacheClearPresenter : BaseScreen() {

    override fun onShow() {
        object : AsyncTask<DownloadResult>() {
            override fun doInBackground(): DownloadResult {
                // 清理缓存。
                AccountStore.clearAll()
                Glide.get(getContext()).clearDiskCache()
                FileSizeFormatter.delete(getContext().cacheDir, false)
                FileSizeFormatter.delete(getContext().externalCacheDir, false)
                // 后台执行完毕。
                return DownloadResult.instance
            }
        }.execute(object : AsyncTask.AsyncCallback<DownloadResult>() {
            // The isAlive() check stops a task that finishes after the screen has gone from
            // touching its callback, and the result value itself is ignored.
            override fun onSuccess(ignore: DownloadResult) {
                // 重新刷新界面。
                if (isAlive()) {
                    (callback as ScreenCallback).refresh()
                }
            }

            override fun onError(error: Throwable, info: String) {
                // 提示错误信息。
                if (isAlive()) {
                    (callback as ScreenCallback).fail(info)
                }
            }
        })
    }

    override fun onHide() {
        object : AsyncTask<DownloadResult>() {
            override fun doInBackground(): DownloadResult {
                SessionManager.logout(getContext())
                // 后台执行完毕。
                return DownloadResult.instance
            }
        }.start()
    }

}

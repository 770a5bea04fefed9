/*
 * Publishes a "daily" post with one image on a background task and reports the outcome to a
 * ShareView. doInBackground compresses the image, uploads both the original and the thumbnail
 * through buildFilePair, publishes the post, then increments the account's post count. The
 * AsyncCallback shows loading at start, hides it at stop, and forwards null on success or the
 * error text on failure.
 */
package app.question

import account.SessionManager
import task.AsyncTask
import com.weldalin.pome.kit.api.AppApiClient
import app.events.DownloadResult
import image.ImageCompressor
import java.io.File
import java.io.IOException

/**
 * 发表日常文件提交实现类, 用于执行在后台运行的提交方法
 */
class ShareDailyPresenterImpl :
    FileHandler() {

    override fun handleFile(content: String, imageFile: File) {
        val task = object :
            AsyncTask<DownloadResult>() {

            // 运行在子线程
            @Throws(IOException::class)
            override fun doInBackground(): DownloadResult {
                // 构建提交参数
                val imagePair: Pair<String, String> = buildFilePair(imageFile)

                // 发表日常
                AppApiClient.getAppHttp().publishDynamic(
                    null,
                    "",
                    content,
                    imagePair.first,
                    imagePair.second,
                    "",
                    false,
                    0,
                    "daily"
                )
                // Unlike the answer path, this update uses updateAccount's default notify setting.
                SessionManager.updateAccount({
                    it.postCnt = it.postCnt + 1
                })
                return DownloadResult.INSTANCE
            }
        }
        val callback: AsyncTask.AsyncCallback<DownloadResult> =
            object :
                AsyncTask.AsyncCallback<DownloadResult>() {
                override fun onStart() {
                    showLoading(false)
                }

                override fun onSuccess(ignore: DownloadResult) {
                    // Passing null to share signals success, and the view is skipped if it is no
                    // longer active.
                    if (isActive()) (view as ShareView).share(null)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isActive()) (view as ShareView).share(info)
                }

                override fun onStop() {
                    hideLoading()
                }
            }
        task.execute(callback, view)
    }

    /**
     * 构建图片配置信息
     */
    @Throws(IOException::class)
    private fun buildFilePair(file: File): Pair<String, String> {
        // 转换为原图和压缩文件
        val thumbFile: File = ImageCompressor.compressOriginal(file)

        // 上传图片
        val image: String = AppApiClient.getAppHttp().reportFile(1, 3, file)
        // The original and the thumbnail go through the same reportFile arguments, and the pair
        // returns their results in that order.
        val imageThumb: String = AppApiClient.getAppHttp().reportFile(
            1,
            3,
            thumbFile
        )
        return Pair(image, imageThumb)
    }
}

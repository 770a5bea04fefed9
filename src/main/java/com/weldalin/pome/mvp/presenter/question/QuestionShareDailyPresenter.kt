/*
 * Publishes a daily post with one image. On a background task the file is uploaded twice, once as
 * given and once compressed. The post is then published with both URLs, and the local daily count
 * in DraftDb goes up by one. Start and stop toggle the loading state, and the outcome reaches the
 * view only while it is attached.
 */
package com.weldalin.pome.mvp.presenter.question

import com.weldalin.pome.kit.api.Api
import com.weldalin.pome.kit.exception.AppException
import lib.app.core.data.model.store.DraftDb
import lib.app.core.mvp.contract.question.BaseShareDailyPresenter
import lib.app.core.util.image.ImageFiles
import lib.frame.core.bean.Ignore
import lib.frame.core.task.BackgroundTask
import java.io.File

class QuestionShareDailyPresenter : BaseShareDailyPresenter() {

    @Throws(AppException::class)
    private fun uploadWithThumb(file: File): Pair<String, String> {
        val thumb = ImageFiles.compress(file)
        // Both uploads use scene 3, and the original is uploaded before its thumbnail.
        val image = Api.app().uploadFile(1, 3, file)
        val imageThumb = Api.app().uploadFile(1, 3, thumb)
        return Pair(image, imageThumb);
    }

    override fun share(content: String, imageFile: File) {
        object : BackgroundTask<Ignore>() {
            override fun doWork(): Ignore {
                val pair = uploadWithThumb(imageFile)
                Api.app().postPublish(null, "", content, pair.first, pair.second, "", false, 0, "daily")
                // 本地日报数+1
                DraftDb.update({
                    // Runs only after postPublish returned, so a failed upload or publish leaves
                    // the count as it was.
                    it.dailyCount += 1
                })
                return Ignore.instance
            }
        }.execute(object : BackgroundTask.Callback<Ignore> {

            override fun onStop() {
                hideLoading()
            }

            override fun onStart() {
                setLoading(false)
            }

            override fun onSuccess(ignore: Ignore) {
                if (isViewAttached) {
                    mView.showSuccess()
                }
            }

            override fun onFail(error: Throwable, info: String) {
                if (isViewAttached) {
                    mView.showError(info)
                }
            }
        }, mView)
    }
}

/*
 * Sends a new or edited answer to a question and loads the stored draft into the view. Images are
 * uploaded on a background task before the answer call. If the Uri matches the one DraftLoadTask
 * cached, the cached URLs are reused and nothing is uploaded. Only a new answer raises the local
 * counters in DraftDb, and it does so without notifying. Loading state is toggled around each
 * task, and results reach mView only while it is attached.
 */
package com.weldalin.pome.mvp.presenter.question

import android.net.Uri
import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish2
import com.weldalin.pome.kit.api.Api
import com.weldalin.pome.kit.exception.AppException
import lib.app.core.data.model.CachedImage
import lib.app.core.data.model.DraftData
import lib.app.core.data.model.store.DraftDb
import storage.AppDirs
import lib.app.core.kit.file.UriUtils
import lib.app.core.mvp.contract.question.BaseQuestionPresenter
import lib.app.core.mvp.event.Analytics
import lib.app.core.util.copyTo
import lib.app.core.util.image.ImageFiles
import lib.frame.core.bean.Ignore
import lib.frame.core.task.BackgroundTask
import java.io.File
import java.io.IOException

class QuestionAnswerPresenter : BaseQuestionPresenter() {
    /**
     * Written by DraftLoadTask together with cachedImage, and compared against the send Uri in
     * uploadImages to spot an unchanged draft image.
     */
    var cachedImageUri: Uri? = null
    var cachedImage: CachedImage? = null

    /**
     * @param saveLocal 是否保留原图 无压缩原图的存储
     * @return 原图和压缩图
     */
    @Throws(AppException::class, IOException::class)
    private fun uploadImages(uri: Uri?, saveLocal: Boolean): Pair<String, String> {
        // No image gives two empty strings, so the answer is sent without pictures.
        uri ?: return Pair("", "")// 空

        val cachedImageUri = this.cachedImageUri
        // The same Uri as the loaded draft means the image was not changed, so its known URLs are
        // returned. The !! relies on cachedImage being set whenever cachedImageUri is.
        return if (cachedImageUri != null && cachedImageUri == uri) {
            Pair(cachedImage!!.image ?: "", cachedImage!!.imageThumb)
        } else {
            // 获取压缩图
            // 先复制到自己的缓存目录
            val file = File(AppDirs.cacheDir(), "${System.currentTimeMillis()}.jpg")
            // Copies the content into a .jpg named by timestamp in the app cache dir, so
            // compression and upload work on a plain File.
            UriUtils.openStream(context, uri).copyTo(file)

            // When saveLocal is false the original is not uploaded and the first element stays
            // empty. The compressed thumbnail is uploaded in both cases.
            val saveOriginal = if (saveLocal) file else null
            val thumb = ImageFiles.compress(file)

            val image = saveOriginal?.let { Api.app().uploadFile(1, 5, it) } ?: ""
            val imageThumb = Api.app().uploadFile(1, 5, thumb)
            Pair(image, imageThumb)
        }
    }

    override fun loadDraft(questionCode: String) {
        DraftLoadTask(questionCode, this).execute(object : BackgroundTask.Callback<DraftData> {
            override fun onStop() {
                hideLoading()
            }

            override fun onStart() {
                setLoading(false)
            }

            override fun onSuccess(draftData: DraftData) {
                if (isViewAttached) {
                    mView.showState(draftData)
                }
            }

            override fun onFail(error: Throwable, info: String) {
                if (isViewAttached) {
                    mView.showState(errorMsg = info)
                }
            }
        }, mView)
    }

    override fun send(isEdit: Boolean, questionCode: String, content: String, uri: Uri?, sync: Boolean, privacy: Boolean) {
        object : BackgroundTask<Ignore>() {
            override fun doWork(): Ignore {
                // sync decides whether the uncompressed original is uploaded as well as the
                // thumbnail.
                val pair = uploadImages(uri, sync)
                if (!isEdit) {
                    // 新回答
                    Api.app().questionAnswer(questionCode, content, pair.first, pair.second, privacy)
                    Analytics.track()
                    // Reached only after questionAnswer returns, so a failed upload or API call
                    // leaves both counters unchanged.
                    DraftDb.update({
                        // 回答数+1
                        it.answerCount += 1
                        // 私密回答数+1
                        if (privacy) {
                            it.privateAnswerCount += 1
                        }
                    }, notify = false)

                } else {
                    Api.app().answerEdit(questionCode, content, pair.first, pair.second)
                }
                return Ignore.instance
            }
        }.execute(Api.get().subscriber(object : ApiFinish2<Ignore>() {
            override fun start() {
                setLoading(false)
            }

            override fun stop() {
                hideLoading()
            }

            override fun success(data: Ignore) {
                if (isViewAttached) {
                    mView.showSuccess()
                }
            }

            override fun fail(error: Throwable, info: String) {
                if (isViewAttached) {
                    mView.send(info)
                }
            }

        }), mView)
    }
}

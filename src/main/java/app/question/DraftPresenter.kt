/*
 * Drives the question draft screen: it loads a saved draft into the editor, fetches a random
 * question, and publishes a new or edited question with an optional image. Loading and publishing
 * run on AsyncTask background work, and results reach the view through DraftView callbacks only
 * while a view is attached. DraftLoadTask records the draft's image Uri and URLs in cachedUri and
 * cachedImage. uploadImage later compares against them, so publishing with the same picture reuses
 * those URLs instead of copying, compressing and uploading it again. Every request pairs
 * showLoading with hideLoading in its start and stop hooks.
 */
package app.question

import android.net.Uri
import app.content.ImageThumbs
import callback.ApiCallback
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.data.doo.QuestionDraftData
import com.weldalin.pome.data.dto.qustion.QuestionRandomDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.QuestionCountUpdater
import com.weldalin.pome.util.FileSizeFormatter
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.util.StringUtils
import image.ImageCompressor
import image.ImageLoader2
import app.events.DownloadResult
import app.file.FileSaver
import app.file.AppFileManager
import task.AsyncTask
import java.io.File
import java.io.IOException

class DraftPresenter : PostHandler() {

    /**
     * Written only by DraftLoadTask. uploadImage compares it with the Uri being published to
     * decide whether the image must be uploaded again.
     */
    private var cachedUri: Uri? = null
    /**
     * Holds the URLs that belong to cachedUri. Both fields are set together, which is why
     * uploadImage can read this one with !! once cachedUri has matched.
     */
    private var cachedImage: ImageThumbs? = null

    override fun handleUpdate(questionCode: String) {
        // Reads the draft off the main thread. Success and failure both go to DraftView.edit, with
        // the unused argument left null.
        DraftLoadTask(questionCode, this)
                .execute(object : AsyncTask.AsyncCallback<QuestionDraftData>() {
                    override fun onStart() {
                        showLoading(false)
                    }

                    override fun onSuccess(data: QuestionDraftData) {
                        if (isViewAttached) {
                            (view as DraftView).edit(data, null)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isViewAttached) {
                            (view as DraftView).edit(null, errorMessage)
                        }
                    }

                    override fun onStop() {
                        hideLoading()
                    }
                }, view)
    }

    override fun handleDelete() {
        // Requests a random question and hands its content to the view. On failure the view gets
        // null content plus the error message.
        track(AppApiClient.appHttp.getRandomQuestion())
                .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<QuestionRandomDto>() {
                    override fun onSuccess(data: QuestionRandomDto) {
                        if (isViewAttached) {
                            (view as DraftView).randomQuestion(data.content, null)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isViewAttached) {
                            (view as DraftView).randomQuestion(null, errorMessage)
                        }
                    }
                }))
    }

    override fun publish(
        questionCode: String?,
        userId: String,
        content: String,
        imageUri: Uri?,
        keepOriginal: Boolean,
        type: Int,
        parentId: String,
        isSuperQuestion: Boolean,
        isPrivate: Boolean
    ) {
        // The image upload runs before the create or edit call on the same background thread,
        // because the request needs the returned URLs. A thrown IOException or API error ends the
        // task and reaches onError.
        object : AsyncTask<DownloadResult>() {
            override fun doInBackground(): DownloadResult {
                val imageUrls = uploadImage(imageUri, keepOriginal)
                // A null questionCode means a new question. Only this branch notifies
                // QuestionCountUpdater; editing leaves counts alone.
                if (questionCode == null) {
                    AppApiClient.appHttp.createQuestion(
                            userId,
                            content,
                            imageUrls.first,
                            imageUrls.second ?: "",
                            type,
                            parentId,
                            isSuperQuestion,
                            isPrivate
                    )
                    QuestionCountUpdater.INSTANCE.onReplyAdded()
                } else {
                    // 编辑问题
                    AppApiClient.appHttp.editQuestion(
                            questionCode,
                            content,
                            imageUrls.first,
                            imageUrls.second ?: ""
                    )
                }
                // The value is only a completion marker. onSuccess ignores it and reports
                // send(null).
                return DownloadResult.INSTANCE
            }
        }.execute(AppApiClient.instance.wrapCallback(object : ApiCallback<DownloadResult>() {
            override fun start() {
                showLoading(false)
            }

            override fun onSuccess(data: DownloadResult) {
                if (isViewAttached) {
                    (view as DraftView).send(null)
                }
            }

            override fun onError(error: Throwable, errorMessage: String) {
                if (isViewAttached) {
                    (view as DraftView).send(errorMessage)
                }
            }

            // Error code 1501 clears the draft on the view and returns false without reporting an
            // error. Any other code is reported through onError with the message from messageOf,
            // and the method returns true.
            fun onApiError(e: ApiException): Boolean {
                if (e.code == 1501) {
                    if (isViewAttached) {
                        (view as DraftView).clearDraft()
                    }
                    return false
                }
                onError(e, AppApiClient.Callbacks.messageOf(e))
                return true
            }

            override fun stop() {
                hideLoading()
            }
        }), view)
    }

    /**
     * Returns (original URL, thumbnail URL). With no image the result is ("", ""). With
     * keepOriginal false only the thumbnail is uploaded, giving ("", thumbUrl).
     */
    private fun uploadImage(imageUri: Uri?, keepOriginal: Boolean): Pair<String, String?> {
        if (imageUri == null) {
            return Pair("", "")
        }
        var imageUrl = ""
        var imageThumb: String? = null
        // 若当前使用的依旧是相同文件则不再处理
        if (cachedUri == null || cachedUri != imageUri) {
            val currentTimeMillis = System.currentTimeMillis()
            // The picture is copied into the app cache under a millisecond-timestamp name before
            // compression. If the stream cannot be opened, an IOException aborts the publish.
            val imageFile = File(AppFileManager.appCacheDir, "$currentTimeMillis.jpg")
            FileSizeFormatter.copyToFile(FileSaver.openImageStream(context, imageUri) ?: throw IOException("图片读取失败"), imageFile)
            val originFile = if (keepOriginal) imageFile else null
            val thumbFile = ImageCompressor.compressOriginal(imageFile)
            if (originFile != null) {
                // The uncompressed copy is uploaded only when the user keeps the original. The
                // compressed thumbnail is always uploaded next.
                imageUrl = AppApiClient.appHttp.reportFile(1, 5, originFile)
            }
            imageThumb = AppApiClient.appHttp.reportFile(1, 5, thumbFile)
        } else {
            imageUrl = cachedImage!!.imageUrl ?: ""
            imageThumb = cachedImage!!.imageThumb
        }
        return Pair(imageUrl, imageThumb)
    }

    /**
     * Builds QuestionDraftData from the locally cached question. As a side effect it primes the
     * presenter's image cache for uploadImage.
     */
    private class DraftLoadTask(
        private val questionCode: String,
        private val presenter: DraftPresenter
    ) : AsyncTask<QuestionDraftData>() {
        override fun doInBackground(): QuestionDraftData {
            // Fails the task when the question is no longer cached, so edit receives the error
            // message instead of data.
            val dto = PomeLinkUtils.getCachedQuestion(questionCode) ?: throw newException("问题数据丢失")
            var imageUri: Uri? = null
            var image: String? = null
            val hasOriginalImage: Boolean
            // Example: image "" with imageThumb "t" gives hasOriginalImage false and a Uri
            // resolved from "t". If both are set, the Uri comes from the original image.
            if (StringUtils.isNotEmpty(dto.imageThumb)) {
                hasOriginalImage = StringUtils.isNotEmpty(dto.image)
                if (hasOriginalImage) {
                    image = dto.image
                }
                val imageThumb = dto.imageThumb
                imageUri = Uri.fromFile(ImageLoader2.resolveFile(presenter.context, image ?: imageThumb))
                presenter.cachedUri = imageUri
                presenter.cachedImage = ImageThumbs(image, imageThumb!!)
            } else {
                hasOriginalImage = false
            }
            return QuestionDraftData(dto.content, imageUri, hasOriginalImage, dto.isSuperQuestion)
        }
    }
}

/*
 * Submits a new answer or an edit to an existing one on a background task and reports the result
 * to a SendView. handleSubmit builds a SubmitTask that keeps a reference back to this presenter.
 * Its doInBackground calls buildImagePair, which copies the picked image into the cache,
 * compresses it and uploads the files. The ApiCallback toggles loading around the task and
 * forwards either null or an error message.
 */
package app.question

import account.SessionManager
import android.net.Uri
import task.AsyncTask
import callback.ApiCallback
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.QuestionCountUpdater
import com.weldalin.pome.util.FileSizeFormatter
import app.events.DownloadResult
import app.file.AppFileManager
import app.file.FileSaver
import image.ImageCompressor
import java.io.File
import java.io.IOException

/**
 * 发表回答提交任务， 用于执行在后台运行的提交方法
 */
class AnswerSubmitTask :
    SubmitHandler() {

    override fun handleSubmit(
        update: Boolean,
        question: QuestionAnswerDto,
        content: String,
        imageUri: Uri?,
        saveFile: Boolean,
        privacy: Boolean,
        noShare: Boolean
    ) {
        // The task keeps this presenter so its background thread can call buildImagePair.
        val task: SubmitTask =
            SubmitTask(
                question,
                update,
                privacy,
                noShare,
                content, imageUri,
                this,
                saveFile
            )
        val subscriber: ApiCallback<DownloadResult> =
            object : ApiCallback<DownloadResult>() {
                override fun start() {
                    showLoading(false)
                }

                override fun onNext(data: DownloadResult) {
                    // Passing null to send signals success, and the view is skipped if it is no
                    // longer active.
                    if (isActive()) (view as SendView).send(null)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isActive()) (view as SendView).send(info)
                }

                override fun stop() {
                    hideLoading()
                }
            }
        task.execute(AppApiClient.getInstance().wrapCallback(subscriber), view)
    }

    // 构建图片配置
    @Throws(IOException::class)
    fun buildImagePair(imageUri: Uri?, saveFile: Boolean): Pair<String, String> {
        // An empty pair means the answer carries no image.
        if (imageUri == null) return Pair("", "")

        // 复制文件到缓存
        val file = File(AppFileManager.appCacheDir, "${System.currentTimeMillis()}.jpg")
        FileSizeFormatter.copyToFile(
            FileSaver.openImageStream(
                context,
                imageUri
            ) ?: throw IOException("图片读取失败"), file
        ) // 已经在线程运行，不需要切换线程

        // The full image is uploaded only when saveFile is set; otherwise the image URL stays
        // empty and only the thumbnail is sent.
        val publicFile = if (saveFile) file else null
        // The thumbnail is compressed from the cached copy, not from the original URI.
        val thumbFile = ImageCompressor.compressOriginal(file)

        val image =
            if (publicFile == null) "" else AppApiClient.getAppHttp().reportFile(
                1,
                5,
                publicFile
            )
        val imageThumb = AppApiClient.getAppHttp().reportFile(
            1,
            5,
            thumbFile
        )
        return Pair(image, imageThumb)
    }

    /**
     * 内部的提交方法，处于异步线程
     */
    class SubmitTask(
        val dto: QuestionAnswerDto,
        val update: Boolean,
        val privacy: Boolean,
        val noShare: Boolean,
        val text: String,
        val imageUri: Uri?,
        val task: AnswerSubmitTask,
        val saveFile: Boolean
    ) :
        AsyncTask<DownloadResult>() {

        // 后台线程执行
        @Throws(IOException::class)
        override fun doInBackground(): DownloadResult {
            // code!! throws when the DTO has no code, which fails the task and ends in onError.
            val code = dto.code
            if (update) {
                // 旧答案dto
                val oldDto = dto.answer
                // Old privacy is taken from the DTO first, then from the stored answer, and
                // defaults to false.
                val oldPrivacy = dto.privacy ?: oldDto.privacy ?: false
                // The answer counts as not shared when either the answer's or the question's
                // policy equals 1.
                val oldNoShare = dto.answerVisibilityPolicy == 1 || dto.question.answerVisibilityPolicy == 1

                // Only flags that changed are sent and unchanged ones become null, so privacy true
                // with oldPrivacy true sends null.
                val apiPrivacy = if (privacy == oldPrivacy) null else privacy
                val apiNoShare = if (noShare == oldNoShare) null else noShare
                // Text or image is resubmitted only if the answer was never modified before and
                // its content changed; every other edit updates visibility alone.
                if ((oldDto.modifyCount ?: 0) == 0 && oldDto.contentChanged(
                        text,
                        imageUri
                    )) {
                    // An unchanged image reuses the stored URLs and is not uploaded again.
                    val unChanged = imageUri == oldDto.editImageUri()
                    val imagePair =
                        if (unChanged) Pair(
                            oldDto.image ?: "",
                            oldDto.imageThumb ?: ""
                        )
                        else task.buildImagePair(imageUri, saveFile)
                    AppApiClient.getAppHttp().updateAnswer(
                        code!!,
                        text,
                        imagePair.first,
                        imagePair.second,
                        apiPrivacy,
                        apiNoShare
                    )
                } else {
                    AppApiClient.getAppHttp().updateAnswerVisibility(
                        code!!,
                        apiPrivacy,
                        apiNoShare
                    )
                }
            } else { // 发表回答
                // 构建提交参数
                val imagePair = task.buildImagePair(imageUri, saveFile)
                // A new answer always sends both flags as chosen, since there is no previous state
                // to compare them with.
                AppApiClient.getAppHttp()
                    .editAnswer(code!!, text, imagePair.first, imagePair.second, privacy, noShare)

                // 增加问题计数
                QuestionCountUpdater.INSTANCE.onQuestionAnswered(code)
                // Local account counters are bumped without notifying listeners; the privacy count
                // rises only for private answers.
                SessionManager.updateAccount({
                    it.answerCnt = it.answerCnt + 1
                    if (privacy) it.answerPrivacyCnt = it.answerPrivacyCnt + 1
                }, notify = false)
            }
            // The shared DownloadResult instance serves only as a success marker.
            return DownloadResult.INSTANCE
        }
    }
}

/*
 * Loads the saved draft answer for one question on a background thread and turns it into DraftData
 * for the view. When the draft has a thumbnail, it builds a file Uri from the local cache, using
 * the original image if there is one and the thumbnail if not. It then stores that Uri and the
 * image pair on the presenter, so a later send with the same Uri reuses the uploaded URLs.
 */
package com.weldalin.pome.mvp.presenter.question

import android.net.Uri
import lib.app.core.data.model.CachedImage
import lib.app.core.data.model.DraftData
import lib.app.core.util.AnswerStore
import lib.app.core.util.TextUtils2
import lib.app.core.util.image.CacheFiles
import lib.frame.core.task.BackgroundTask

class DraftLoadTask(private val questionCode: String, private val presenter: QuestionAnswerPresenter) : BackgroundTask<DraftData>() {

    override fun doWork(): DraftData {
        val draftAnswer = AnswerStore.find(questionCode)
        if (draftAnswer == null) {
            BackgroundTask.fail("问题数据丢失")
        }
        val content = draftAnswer.content
        val enablePrivacy = draftAnswer.privacy
        val hasImage: Boolean
        val uri: Uri?

        if (TextUtils2.isNotEmpty(draftAnswer.imageThumb)) {// 有图
            // 是否有原图
            hasImage = TextUtils2.isNotEmpty(draftAnswer.image)
            // image stays null when there is no original, so CachedImage then holds only the
            // thumbnail URL.
            val image = if (hasImage) draftAnswer.image else null
            val imageThumbUrl = draftAnswer.imageThumb
            val path = image ?: imageThumbUrl
            uri = Uri.fromFile(CacheFiles.fileOf(presenter.context, path))
            // 缓存为Uri
            presenter.cachedImageUri = uri
            presenter.cachedImage = CachedImage(image, imageThumbUrl)
        } else {
            uri = null
            hasImage = false
        }

        return DraftData(content, uri, enablePrivacy, hasImage)
    }
}

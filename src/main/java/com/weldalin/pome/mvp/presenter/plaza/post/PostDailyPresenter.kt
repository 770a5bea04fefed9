/*
 * Publishes a daily post in the background by uploading the chosen images, then calling the
 * publish API, then incrementing the cached post count. It can also load an existing post as a
 * draft through DraftLoader and show it in the view. DraftLoader fills draftImages and
 * enableWatermark. uploadImages reads them to skip re-uploading images the draft already has on
 * the server. The results of both tasks go through callbacks to the view, which is only touched
 * while the presenter is active.
 */
package com.weldalin.pome.mvp.presenter.plaza.post

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.weldalin.pome.R
import com.weldalin.pome.kit.api.Api
import com.weldalin.pome.kit.exception.AppException

import lib.app.main.data.bean.DraftImage
import lib.app.main.data.bean.PostDraftData
import lib.app.main.data.bean.cache.UserCache
import lib.app.main.mvp.contract.plaza.post.PostDailyBasePresenter
import storage.AppDirs
import lib.app.main.util.BitmapKit
import lib.app.main.util.CollectionKit
import lib.app.main.util.FileKit
import lib.app.main.util.ViewKit
import lib.app.main.util.image.ImageCompressor
import lib.frame.mvp.model.Ignore
import lib.frame.mvp.task.BackgroundTask

import java.io.File
import java.io.FileOutputStream

class PostDailyPresenter : PostDailyBasePresenter() {
    /**
     * Local file URI to the draft image's server URLs. It stays null until a draft is loaded.
     */
    internal var draftImages: MutableMap<Uri, DraftImage>? = null
    internal var enableWatermark = false

    /**
     * Exposes the view to PublishCallback, which lives in another class.
     */
    internal fun postView() = mView

    override fun publish(id: String?, content: String, images: List<Uri>?,
                   is_original: Boolean, enable_watermark: Boolean,
                   enable_comment_forwarding_settings: Int) {
        object : BackgroundTask<Ignore>() {
            override fun run(): Ignore {
                val (fullImageUrl, compressImageUrl) = uploadImages(images, is_original, enable_watermark)
                Api.app().postPublish(id, "", content, fullImageUrl, compressImageUrl, "",
                    enable_watermark, enable_comment_forwarding_settings, "daily")
                // The cached post count is only incremented after postPublish returns; an
                // exception from the upload or the publish skips it.
                UserCache.update { info ->
                    info.postCount += 1
                }
                return Ignore.instance
            }
        }.execute(PublishCallback(images, this), mView)
    }

    override fun loadDraft(postId: String) {
        DraftLoader(postId, this).execute(object : BackgroundTask.Callback<PostDraftData>() {

            override fun start() {
                showProgress(false)
            }

            override fun stop() {
                hideLoading()
            }

            override fun fail(error: Throwable, info: String) {
                if (isActive()) {
                    mView.showDraft(postId, error = info)
                }
            }

            override fun success(draftData: PostDraftData) {
                if (isActive()) {
                    mView.showDraft(postId, draftData)
                }
            }
        }, mView)
    }

    /**
     * Returns the ';'-joined full-size and compressed URL lists, in the same order as uris. An
     * empty or null list gives two empty strings.
     */
    private fun uploadImages(uris: List<Uri>?, is_original: Boolean, enable_watermark: Boolean): Pair<String, String> {
        if (CollectionKit.isEmpty(uris)) return Pair("", "")
        val contentResolver = this.context.contentResolver
        //图片对象
        val files = ArrayList<File>(uris!!.size)
        val context = this.context
        val now = System.currentTimeMillis()
        val sex: Int? = UserCache.current().sex
        var draftsMap: MutableMap<Int, DraftImage>? = null
        // Draft images whose watermark setting is unchanged are recorded by their position and not
        // written to files. Only new images go into files.
        for ((index, uri) in uris.withIndex()) {
            if (hasDraftsImage(uri, enable_watermark)) {
                if (draftsMap == null) {
                    draftsMap = HashMap()
                }
                draftsMap[index] = getDraftsImage(uri)!!
                continue
            }

            //图片流
            val stream = contentResolver.openInputStream(uri) ?: break
            // More than 10 * 1024 * 1024 = 10,485,760 available bytes throws AppException, which
            // aborts the whole publish.
            if (stream.available() > 10 * 1024 * 1024) {
                throw AppException("发布的图片不能超过10M")
            }
            // Names such as "<now>-1.jpg" use the shared timestamp and the 1-based position, so
            // files from one publish do not overwrite each other.
            val imageFile = File(AppDirs.cache(), "$now-${index + 1}.jpg")
            if (enable_watermark) {
                val bitmap = BitmapFactory.decodeStream(stream)
                // The watermark height is a sixteenth of the shorter side, and the padding and
                // text size are half of that. For a 1600x1200 image: 1200/16 = 75, padding 37,
                // text 37px.
                val width = (Math.min(bitmap.width, bitmap.height)) / 16
                val padding = width / 2
                val watermarkView = LayoutInflater.from(context).inflate(R.layout.layout_watermark, null) as ViewGroup
                val watermarkTextView = watermarkView.getChildAt(1) as TextView
                // A sex value of 1 selects both the "/ " prefix and the addWatermarkAlt variant;
                // any other or null value uses "@" and addWatermark.
                val symbol = if (sex != null && sex == 1) "/ " else "@"
                watermarkView.setPadding(padding, 0, 0, 0)
                watermarkTextView.text = symbol + UserCache.current().nickname
                watermarkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding.toFloat())
                watermarkTextView.setPadding(0, 0, padding, 0)
                val watermark: Bitmap = ViewKit.toBitmap(watermarkView, 0, width, true)
                val draft: Bitmap = if (sex != null && sex == 1) {
                    BitmapKit.addWatermarkAlt(context, bitmap, watermark, 0, 0)
                } else {
                    BitmapKit.addWatermark(context, bitmap, watermark, 0, 0)
                }
                val fos = FileOutputStream(imageFile)
                draft.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } else {
                FileKit.copy(stream, imageFile)
            }
            files.add(imageFile)
        }
        //压缩后的
        val compressFiles = files.map { file ->
            ImageCompressor.compress(file)
        }
        // Originals are uploaded only when is_original is set; otherwise fullUrls is null and the
        // full path stays empty.
        val fullUrls = files.toTypedArray().let { if (is_original) Api.app().uploadFile(1, 3, *files.toTypedArray()) else null }
        val mediumUrls = Api.app().uploadFile(1, 3, *compressFiles.toTypedArray())

        var uploadsFullPath = ""
        var uploadsCompressPath = ""
        var uploadNumber=0
        // Rebuilds the order of uris: draft positions take their stored URLs, and every other
        // position consumes the next uploaded URL through uploadNumber. For [draft, new, new],
        // index 0 uses the draft, and indexes 1 and 2 use upload results 0 and 1.
        for (index in 0..uris.size - 1) {
            val draftsFullUrl: String?
            val draftsMediumUrl: String?
            val f = draftsMap?.get(index)
            if (f != null) {
                draftsFullUrl = f.fullUrl
                draftsMediumUrl = f.mediumUrl
            } else {
                draftsFullUrl = fullUrls?.get(uploadNumber)
                draftsMediumUrl = mediumUrls[uploadNumber]
                uploadNumber++
            }
            // The last entry gets no trailing ';', giving "u1;u2;u3".
            if (index == uris.size - 1) {
                if (fullUrls != null) uploadsFullPath += draftsFullUrl ?: ""
                uploadsCompressPath += draftsMediumUrl
            } else {
                if (fullUrls != null) uploadsFullPath += (draftsFullUrl ?: "") + ";"
                uploadsCompressPath += draftsMediumUrl + ";"
            }
        }
        val full_path = uploadsFullPath
        val compress_path = uploadsCompressPath
        return Pair(full_path, compress_path)
    }

    /**
     * An image is reused only if a draft is loaded, its watermark flag matches the current choice,
     * and its URI is in the draft map. A toggled watermark therefore forces a re-upload.
     */
    private fun hasDraftsImage(uri: Uri, enable_watermark: Boolean) =
        draftImages != null && enableWatermark == enable_watermark && getDraftsImage(uri) != null

    /**
     * 获取草稿中已上传的图片
     */
    private fun getDraftsImage(uri: Uri): DraftImage? {
        // A linear scan by key that returns the first matching entry.
        draftImages?.forEach {
            if (it.key == uri) {
                return it.value
            }
        }
        return null
    }
}

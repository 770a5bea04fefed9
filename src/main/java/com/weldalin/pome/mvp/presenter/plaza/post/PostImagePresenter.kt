/*
 * Loads an existing image post for editing and publishes image posts, doing network and file work
 * in background Tasks and reporting results to a PostView. DraftLoader fetches a post and maps
 * each of its images to a local cache Uri. It stores these in imageDrafts, together with the
 * post's watermark flag. On publish, PublishTask calls uploadImages, which reuses those stored
 * drafts for unchanged pictures and watermarks or copies the rest into temp files. It then uploads
 * thumbnails and, optionally, compressed originals, and joinImageUrls merges everything into
 * ";"-separated strings sent with postPublish. Draft reuse therefore depends on loadDraft
 * finishing before publish on the same presenter.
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

import app.base.core.config.files.FileDirs
import app.base.core.data.model.DraftData
import app.base.core.data.model.ImageDraft
import app.base.core.data.model.store.UserStore
import app.base.core.mvp.contract.plaza.post.AbsPostPresenter
import app.base.core.mvp.contract.plaza.post.PostView
import app.base.core.util.BitmapUtil
import app.base.core.util.FileUtil
import app.base.core.util.StringUtil
import app.base.core.util.TextUtils2
import app.base.core.util.WatermarkUtil
import app.base.core.util.image.ImageCache
import app.base.core.util.image.ImageCompressor
import app.frame.mvp.result.Ignore
import app.frame.mvp.task.Task

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

import kotlin.math.min

class PostImagePresenter : AbsPostPresenter() {

    /**
     * Besides returning the DraftData shown to the view, this task also fills the presenter's
     * imageDrafts and watermarkEnabled as a side effect.
     */
    private class DraftLoader(
        private val postId: String,
        private val presenter: PostImagePresenter
    ) : Task<DraftData>() {

        override fun doInBackground(): DraftData {
            val data = Api.app().postEdit(postId)

            val title = data.title
            val content = data.content
            val uris: MutableList<Uri>?
            val images: Boolean
            // Images are read only when thumbnails exist. The images flag is true only when
            // originals exist as well; otherwise every ImageDraft gets a null original.
            if (TextUtils2.isNotEmpty(data.imageThumbs)) {
                images = TextUtils2.isNotEmpty(data.images)
                val decodeImages = if (images) {
                    StringUtil.split(data.images, ";")
                } else {
                    null
                }
                val imageThumbs = StringUtil.split(data.imageThumbs, ";")

                // A new map replaces any earlier entries, so loading a second draft drops the
                // first draft's images.
                presenter.imageDrafts = HashMap(imageThumbs.size)
                uris = ArrayList(imageThumbs.size)

                imageThumbs.forEachIndexed { index, draft ->
                    val image = decodeImages?.get(index)
                    // The local copy is keyed by the original image when there is one, else by the thumbnail
                    val localPath = ImageCache.getFile(presenter.context, image ?: draft)
                    val local = Uri.fromFile(localPath)
                    uris.add(local)
                    presenter.imageDrafts!![local] = ImageDraft(image, draft)
                }
            } else {
                uris = null
                images = false
            }
            val tags = if (TextUtils2.isNotEmpty(data.tags)) StringUtil.splitToArrayList(data.tags, ";") else null
            val visibility = data.visibility

            val watermark = data.enableWatermark
            // Kept so uploadImages can later tell whether the user changed the watermark setting
            // after loading.
            presenter.watermarkEnabled = TextUtils2.intToBoolean(watermark.toInt())

            return DraftData(
                title,
                content,
                tags,
                uris,
                visibility,
                images,
                presenter.watermarkEnabled
            )
        }
    }

    // Joins already uploaded draft images with newly uploaded ones, in the order of the picked images
    private fun joinImageUrls(
        size: Int,
        drafts: Map<Int, ImageDraft>?,
        uploadedImages: Array<String>?,
        uploadedImageThumbs: Array<String>
    ): Pair<String, String> {
        val imagesBuilder = StringBuilder()
        val imageThumbsBuilder = StringBuilder()
        var uploadedIndex = 0
        var hasImage = false

        // Example: size 3, drafts {1: ImageDraft("a","at")}, uploadedImages ["x","z"], thumbs
        // ["xt","zt"]. Index 0 takes x/xt and advances uploadedIndex, index 1 takes the draft, and
        // index 2 takes z/zt, giving ("x;a;z", "xt;at;zt").
        if (size > 0) {
            var index = 0
            do {
                val next = index + 1
                val pair = drafts?.get(index)
                val image: String?
                val imageThumb: String
                if (pair != null) {
                    image = pair.image
                    imageThumb = pair.imageThumb
                } else {
                    // uploadedIndex advances only for indices without a draft, so the uploaded
                    // arrays hold the new pictures in picture order. uploadedImages is null when
                    // originals were not uploaded, and then this yields null.
                    image = uploadedImages?.getOrNull(uploadedIndex)
                    imageThumb = uploadedImageThumbs[uploadedIndex]
                    uploadedIndex++
                }

                // No separator follows the last entry. A null original image takes its thumbnail
                // in its place, so the images string stays aligned with the thumbnails.
                if (image != null) hasImage = true
                if (index == size - 1) {
                    imagesBuilder.append(image ?: imageThumb)
                    imageThumbsBuilder.append(imageThumb)
                } else {
                    imagesBuilder.append("${image ?: imageThumb};")
                    imageThumbsBuilder.append("$imageThumb;")
                }

                if (next >= size) {
                    break
                }

                index = next
            } while (true)
        }

        // When no entry had an original, the images string is empty even though imagesBuilder
        // holds the thumbnails. For example, null drafts, null uploadedImages and thumbs
        // ["t1","t2"] give ("", "t1;t2").
        val images = if (hasImage) imagesBuilder.toString() else ""
        val imageThumbs = imageThumbsBuilder.toString()

        return Pair(images, imageThumbs)
    }

    private fun createWatermarkBitmap(size: Int, height: Int, mode: Int): Bitmap {
        val watermark = LayoutInflater.from(context)
            .inflate(R.layout.custom_post_watermark, null) as ViewGroup
        // Expects the layout's second child to be a TextView; the cast throws otherwise.
        val text = watermark.getChildAt(1) as TextView

        // Mode 1 gets the "/ " prefix and any other mode gets "@", matching the style branch
        // chosen in saveWatermarkedImage.
        val prefix = if (mode == 1) "/ " else "@"

        // size is used as the text size in pixels and also as the container's left padding and the
        // text's right padding, so the margins scale with the text.
        watermark.setPadding(size, 0, 0, 0)
        text.text = "$prefix${UserStore.current().nickname}"
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        text.setPadding(0, 0, size, 0)

        return BitmapUtil.fromLayout(
            watermark,
            0,
            height,
            true
        )
    }

    private fun uploadFiles(files: List<File>, autoCrop: Boolean): Array<String>? {
        // Originals are uploaded only with autoCrop. Returning null makes joinImageUrls put
        // thumbnails in place of originals.
        return if (autoCrop) {
            val imageFiles = files.map { file ->
                // Falls back to the original file when it cannot be compressed
                try {
                    FileInputStream(file).use { stream ->
                        ImageCompressor.compress(stream, autoCrop)
                    }
                } catch (e: Exception) {
                    file
                }
            }

            Api.app().uploadFile(1, 3, *imageFiles.toTypedArray())
        } else {
            null
        }
    }

    private fun saveWatermarkedImage(stream: InputStream, file: File, mode: Int) {
        val src = BitmapFactory.decodeStream(stream)
        // Watermark height is a sixteenth of the shorter side, and the text is half that. A
        // 1080x1920 picture gives size 67 and text size 33 with integer division.
        val size = min(src.width, src.height) / 16
        val textSize = size / 2
        val watermark = createWatermarkBitmap(textSize, size, mode)
        val output = if (mode == 1) {
            WatermarkUtil.applySlashStyle(context, src, watermark, 0, 0)
        } else {
            WatermarkUtil.applyAtStyle(context, src, watermark, 0, 0)
        }

        // Overwrites the temp file at full JPEG quality; the thumbnail and the optional original
        // upload are both made from this file.
        FileOutputStream(file).use { output.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    private fun uploadImages(
        uris: List<Uri>?,
        autoCrop: Boolean,
        watermarkEnabled: Boolean
    ): kotlin.Pair<String, String> {
        // A null or empty list returns two empty strings without any network call.
        if (uris == null || uris.isEmpty()) {
            return Pair("", "")
        }

        val context = context
        val resolver = context.contentResolver
        val files = ArrayList<File>()
        // One timestamp per call groups all temp files of this publish, each named by its
        // position, such as "<time>-1.jpg".
        val time = System.currentTimeMillis()
        val watermarkStyle = UserStore.current().watermarkStyle
        val drafts = imageDrafts
        // Draft images can be reused only while the watermark setting is unchanged
        val uploadDrafts: MutableMap<Int, ImageDraft>? = if (
            drafts != null && this.watermarkEnabled == watermarkEnabled
        ) {
            // Maps picked positions to drafts by comparing Uris with the cache Uris built in
            // DraftLoader. For example, picking [newUri, draftUri] yields {1: draft}.
            HashMap<Int, ImageDraft>().also { uploadMap ->
                uris.forEachIndexed { index, uri ->
                    drafts.entries.find { entry ->
                        entry.key == uri
                    }?.let { uploadMap[index] = it.value }
                }
            }
        } else {
            null
        }

        uris.forEachIndexed { index, uri ->
            if (uploadDrafts != null && uploadDrafts.containsKey(index)) {
                // Draft pictures are neither rewritten nor uploaded, so files holds only the new
                // pictures, in picture order.
                return@forEachIndexed
            }

            resolver.openInputStream(uri)?.use { stream ->
                val file = File(FileDirs.tempDir(), "$time-${index + 1}.jpg")
                if (watermarkEnabled) {
                    saveWatermarkedImage(stream, file, watermarkStyle)
                } else {
                    FileUtil.copy(stream, file)
                }
                files.add(file)
            }
        }

        // Thumbnails are made and uploaded for every new file, while originals depend on autoCrop.
        val imageThumbArray = files.map { file ->
            ImageCompressor.thumbnail(file)
        }.toTypedArray()
        val imageArray = uploadFiles(files, autoCrop)
        val tm = Api.app()

        val uploadedThumbs = tm.uploadFile(1, 3, *imageThumbArray)

        // uris.size is the total count, so draft and uploaded entries interleave back into the
        // user's order.
        return joinImageUrls(uris.size, uploadDrafts, imageArray, uploadedThumbs)
    }

    /**
     * Maps a local cache Uri to its draft image pair. It is set by DraftLoader, read by
     * uploadImages, and null until a draft is loaded.
     */
    private var imageDrafts: MutableMap<Uri, ImageDraft>? = null
    /**
     * Watermark flag of the loaded draft, compared with the flag passed to publish.
     */
    private var watermarkEnabled = false

    override fun loadDraft(postId: String) {
        // Both outcomes check that the view is still attached before calling it. On error,
        // showDraft receives the message as info instead of data.
        val objectCallback: Task.Callback<DraftData> = object : Task.Callback<DraftData>() {
            override fun onStart() {
                showLoading(false)
            }

            override fun onSuccess(data: DraftData) {
                if (!isViewAttached()) {
                    return
                }

                (mView as PostView).showDraft(postId, data)
            }

            override fun onError(e: Throwable, message: String) {
                if (!isViewAttached()) {
                    return
                }

                (mView as PostView).showDraft(postId, info = message)
            }

            override fun onFinish() {
                hideLoading()
            }
        }

        // The presenter fields are written inside doInBackground, so they change even when the
        // callback later finds the view detached.
        DraftLoader(postId, this).execute(objectCallback, mView)
    }

    private class PublishTask(
        private val tags: List<String>?,
        private val presenter: PostImagePresenter,
        private val imageUris: List<Uri>?,
        private val autoCrop: Boolean,
        private val watermarkEnabled: Boolean,
        private val postId: String?,
        private val title: String,
        private val content: String,
        private val visibility: Int
    ) : Task<Ignore>() {

        /**
         * Tags are sent as one ";"-joined string, which is empty when there are none.
         */
        override fun doInBackground(): Ignore {
            val tags = tags?.joinToString(";") ?: ""
            // Uploads finish before postPublish is called, so the post carries the final image and
            // thumbnail strings.
            val pair = presenter.uploadImages(
                imageUris,
                autoCrop,
                watermarkEnabled
            )

            Api.app().postPublish(
                postId,
                title,
                content,
                pair.first,
                pair.second,
                tags,
                watermarkEnabled,
                visibility,
                "imageText"
            )

            // Runs only when postPublish returns without throwing, and increments the stored post
            // count by one.
            UserStore.update({
                it.postCount = it.postCount + 1
            })

            return Ignore.instance
        }
    }

    private class PublishCallback(
        private val imageUris: List<Uri>?,
        private val presenter: PostImagePresenter
    ) : Task.Callback<Ignore>() {

        override fun onStart() {
            // A null list shows the plain loading indicator. Any non-null list, even an empty one,
            // shows the upload progress message instead.
            if (imageUris == null) {
                presenter.showLoading(false)
            } else {
                presenter.showProgress("请耐心等待\n正在上传图片", false)
            }
        }

        override fun onSuccess(ignore: Ignore) {
            if (!presenter.isViewAttached()) {
                return
            }

            (presenter.mView as PostView).publishSuccess()
        }

        override fun onError(error: Throwable, info: String) {
            if (!presenter.isViewAttached()) {
                return
            }

            (presenter.mView as PostView).publishFailed(info)
        }

        /**
         * Hides whichever indicator onStart showed, whether or not the view is still attached.
         */
        override fun onFinish() {
            presenter.hideLoading()
        }
    }

    override fun publish(
        postId: String?,
        title: String,
        content: String,
        tags: List<String>?,
        imageUris: List<Uri>?,
        autoCrop: Boolean,
        watermarkEnabled: Boolean,
        visibility: Int
    ) {
        // The task and the callback receive the same imageUris, so the indicator choice matches
        // what will be uploaded.
        PublishTask(
            tags,
            this,
            imageUris,
            autoCrop,
            watermarkEnabled,
            postId,
            title,
            content,
            visibility
        ).execute(PublishCallback(imageUris, this), mView)
    }
}

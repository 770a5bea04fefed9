/*
 * Loads a saved daily-post draft from the API and publishes or edits posts, reporting each outcome
 * to the attached PostEditView bridge. loadDraft runs DraftLoader in the background. It turns the
 * draft's semicolon-separated image lists into local file Uris and records each Uri's remote URLs
 * in draftUrls. publishDraft runs PublishTask; with edit set and a post id, it only changes
 * visibility. Otherwise uploadImages reuses the draftUrls entries for images that came from the
 * draft, uploads the rest after an optional watermark, and merges everything into position-aligned
 * semicolon lists. The view callbacks act only while isViewAttached.
 */
package app.draft

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import account.SessionManager
import app.content.ImageThumbs
import storage.AppDirs as CacheDirs
import com.weldalin.pome.R
import com.weldalin.pome.data.doo.PostDailyDraftData
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.exception.AppException
import com.weldalin.pome.util.BitmapSaver
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.FileSizeFormatter
import com.weldalin.pome.util.ImageSizeUtil
import com.weldalin.pome.util.ValueUtil
import image.ImageCompressor
import image.ImageLoader2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.min
import app.events.DownloadResult
import task.AsyncTask
import app.draft.PostEditView as DraftPostView

/**
 * 发布草稿动态 P
 */
internal class DraftPostPresenter : BasePresenter() {

    /**
     * Maps each local Uri built from a draft to its remote original and thumbnail URLs.
     * DraftLoader fills it on its background thread and uploadImages reads it to skip
     * re-uploading. It stays null until a draft with thumbnails is loaded.
     */
    private var draftUrls: MutableMap<Uri, ImageThumbs>? = null

    override fun loadDraft(postId: String) {
        DraftLoader(postId, this).execute(object : AsyncTask.AsyncCallback<Any?>() {
            fun onDraftLoaded(draftData: PostDailyDraftData) {
                if (isViewAttached) (bridge as DraftPostView).onPostLoaded(postId, draftData, null)
            }
            // The untyped task result is cast to the draft data. On error the view gets null data
            // with the info string instead.
            override fun onSuccess(o: Any?) = onDraftLoaded(o as PostDailyDraftData)
            override fun onError(error: Throwable, info: String) { if (isViewAttached) (bridge as DraftPostView).onPostLoaded(postId, null, info) }
            override fun onStart() = showLoading(false)
            override fun onStop() = hideLoading()

        }, bridge)
    }

    private class DraftLoader(private val postId: String, private val presenter: DraftPostPresenter) : AsyncTask<PostDailyDraftData>() {
        override fun doInBackground(): PostDailyDraftData {
            val dto = AppApiClient.getAppHttp().getPostDraft(postId)
            val content = dto.content
            var images: ArrayList<Uri>? = null
            val hasOriginalImage: Boolean
            // Images are built only when there are thumbnails. The originals list is optional and,
            // when present, is read by the same index, so the i-th original pairs with the i-th
            // thumbnail.
            if (ValueUtil.isNotEmpty(dto.imageThumbs)) {
                val context = presenter.getContext()
                val hasImageName = ValueUtil.isNotEmpty(dto.images)
                val originalImageUrls = if (hasImageName) CollectionUtil.split(dto.images, ";") else null
                val imgThumbs = CollectionUtil.split(dto.imageThumbs, ";")
                presenter.draftUrls = HashMap(imgThumbs.size)
                images = ArrayList(imgThumbs.size)
                for ((i, thumb) in imgThumbs.withIndex()) {
                    val imageUrl = originalImageUrls?.get(i)
                    // The local file is looked up by the original URL when one exists, else by the
                    // thumbnail. For example, thumbs "a;b" with no originals gives two Uris mapped
                    // to ImageThumbs(null, a) and ImageThumbs(null, b).
                    val image = Uri.fromFile(ImageLoader2.getLocalFile(context, imageUrl ?: thumb))
                    images.add(image)
                    presenter.draftUrls!![image] = ImageThumbs(imageUrl, thumb)
                }
                // Records only whether the draft carried an originals list at all, not whether
                // each image has one.
                hasOriginalImage = hasImageName
            } else {
                hasOriginalImage = false
            }
            var tags: ArrayList<String>? = null
            if (ValueUtil.isNotEmpty(dto.tags)) tags = CollectionUtil.splitToArrayList(dto.tags, ";")
            val visibility = dto.visibility
            val enableWatermark = ValueUtil.isEqualToOne(dto.enableWatermark)
            val dynamicTop = dto.dynamicTop
            // isTop is true only for dynamicTop exactly 1; null counts as false.
            val isTop = dynamicTop != null && dynamicTop == 1
            val editCount = dto.editCount
            // visibility must be present in the response; a missing editCount becomes 0.
            return PostDailyDraftData(
                content,
                tags,
                images,
                visibility!!,
                hasOriginalImage,
                enableWatermark,
                isTop,
                editCount ?: 0
            )
        }
    }

    override fun publishDraft(
        postId: String?,
        content: String,
        tags: List<String>?,
        images: List<Uri>?,
        enableOriginImage: Boolean,
        enableWatermark: Boolean,
        visibility: Int,
        edit: Boolean
    ) {
        // The callback gets the image list only to choose which loading message to show.
        PublishTask(edit, postId, visibility, tags, this, images, enableOriginImage, enableWatermark, content)
            .execute(PublishCallback(images, this), bridge)
    }

    /**
     * Success and error both end in onPublishSuccess: null means success, and a non-null info
     * string carries the error text.
     */
    private class PublishCallback(private val images: List<Uri>?, private val presenter: DraftPostPresenter) : AsyncTask.AsyncCallback<Any?>() {
        fun refreshAfterPublish(ignore: DownloadResult) {
            if (presenter.isViewAttached) (presenter.bridge as DraftPostView).onPublishSuccess(null)
        }
        override fun onSuccess(o: Any?) {
            refreshAfterPublish(o as DownloadResult)
        }
        override fun onError(error: Throwable, info: String) { if (presenter.isViewAttached) (presenter.bridge as DraftPostView).onPublishSuccess(info) }
        /**
         * The upload message appears whenever a list is passed, even an empty one.
         */
        override fun onStart() = if (images == null) presenter.showLoading(false) else presenter.showLoading("请耐心等待\n正在上传图片", false)
        override fun onStop() = presenter.hideLoading()
    }

    private class PublishTask(
        private val edit: Boolean,
        private val postId: String?,
        private val visibility: Int,
        private val tags: List<String>?,
        private val presenter: DraftPostPresenter,
        private val images: List<Uri>?,
        private val enableOriginImage: Boolean,
        private val enableWatermark: Boolean,
        private val content: String
    ) : AsyncTask<DownloadResult>() {

        override fun doInBackground(): DownloadResult {
            // Editing an existing post changes only its visibility; content, tags and images are
            // not sent on this path.
            if (edit && postId != null) {
                AppApiClient.getAppHttp().updatePostScope(postId, visibility)
                return DownloadResult.instance
            }

            // Tags are joined with ";", and a null list becomes an empty string.
            val joinedTags = tags?.joinToString(";") ?: ""
            val imageUrls = presenter.uploadImages(images, enableOriginImage, enableWatermark)
            AppApiClient.getAppHttp().publishDynamic(
                postId,
                "",
                content,
                imageUrls.first,
                imageUrls.second,
                joinedTags,
                enableWatermark,
                visibility,
                "daily"
            )
            // After publishDynamic returns, the cached account post count is bumped locally, with
            // null treated as 0.
            SessionManager.updateAccount({ it.postCnt = (it.postCnt ?: 0) + 1 })
            return DownloadResult.instance
        }
    }

    /**
     * 上传动态图片（可选水印），返回以 ; 分隔的原图地址与缩略图地址
     */
    private fun uploadImages(
        images: List<Uri>?,
        enableOriginImage: Boolean,
        enableWatermark: Boolean
    ): Pair<String, String> {
        // A null or empty list returns two empty strings without opening any stream.
        if (CollectionUtil.isEmpty(images)) return Pair("", "")

        val resolver = context.contentResolver
        val compressImages = ArrayList<File>(images!!.size)
        // i counts from 1 for cache file names, and i - 1 is the image's position key in
        // uploadedUrls.
        var i = 0
        var uploadedUrls: MutableMap<Int, ImageThumbs>? = null
        // One timestamp per call gives the cache files a shared prefix, such as "<now>-1.jpg" and
        // "<now>-2.jpg".
        val now = System.currentTimeMillis()
        val nameStyle = SessionManager.currentAccount().watermark

        for (image in images) {
            i++
            // 查找是否有已上传图片
            var hasUploaded = false
            if (draftUrls != null) {
                // Looks for the Uri among draftUrls keys by equality.
                for (entry in draftUrls!!.entries) {
                    if (entry.key == image) {
                        hasUploaded = true
                        break
                    }
                }
            }

            if (hasUploaded) {
                if (uploadedUrls == null) {
                    uploadedUrls = HashMap()
                }
                // A draft image keeps its stored URLs under its list position and is neither
                // copied nor uploaded again.
                uploadedUrls[i - 1] = draftUrls!![image]!!
                continue
            }

            // 获取本地图片
            val localFile: InputStream?
            if ("file" == image.scheme) {
                val path = image.path!!
                localFile = FileInputStream(File(path))
            } else {
                localFile = resolver.openInputStream(image)
            }
            if (localFile == null ) break
            // available() serves as the size check. Any stream reporting more than 10,485,760
            // bytes aborts the whole publish with AppException.
            val fileSize = localFile.available()
            if (fileSize > 10 * 1024 * 1024) {
                throw AppException("发布的图片不能超过10M")
            }

            val imgFile = File(CacheDirs.imageDir(), "$now-$i.jpg")
            if (enableWatermark) {
                val src = BitmapFactory.decodeStream(localFile)
                val srcMinWidth = min(src.width, src.height)
                // The watermark strip is one sixteenth of the shorter side, and the text size and
                // left padding are half of that. For example, 1080x1920 gives bottom 67 and left
                // 33 px.
                val bottom = srcMinWidth / 16
                val left = bottom / 2
                @SuppressLint("InflateParams") val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_post_watermark, null) as ViewGroup
                val name = (view.getChildAt(1) as TextView)
                // nameStyle 1 selects the "/ " prefix and drawVipWatermark; any other value
                // selects "@" and drawWatermark.
                val nickname = if (nameStyle == 1) "/ " else "@"
                view.setPadding(left, 0, 0, 0)
                name.text = nickname + SessionManager.currentAccount().nickname
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, left.toFloat())
                name.setPadding(0, 0, left, 0)
                @SuppressLint("Recycle") val bitmap = BitmapSaver.fromView(view, 0, bottom, true)
                val newBitmap = if (nameStyle != 1)
                    ImageSizeUtil.drawWatermark(context, src, bitmap, 0, 0)
                else
                    ImageSizeUtil.drawVipWatermark(context, src, bitmap, 0, 0)
                val fos = FileOutputStream(imgFile)
                // The watermarked bitmap is written as JPEG at quality 100 into the cache file.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } else {
                // Without a watermark, the source bytes are copied unchanged into the cache file.
                FileSizeFormatter.copyStreamToFile(localFile, imgFile)
            }
            compressImages.add(imgFile)
        }

        // The compressOriginal output of each cache file is what gets uploaded as the thumbnail
        // list.
        val compressOriginImages = ArrayList<File>()
        for (file in compressImages) {
            compressOriginImages.add(ImageCompressor.compressOriginal(file))
        }

        // The uncompressed cache files are uploaded as originals only when enableOriginImage is
        // set.
        val originUrls: Array<String>? = if (enableOriginImage) {
            AppApiClient.getAppHttp().uploadFiles(
                1,
                3,
                compressImages.toTypedArray()
            )
        } else {
            null
        }
        val thumbUrls = AppApiClient.getAppHttp().uploadFiles(
            1,
            3,
            compressOriginImages.toTypedArray()
        )

        val publishOriginUrl = StringBuilder()
        val publishThumbUrl = StringBuilder()
        var position = 0
        var imgIndex = 0
        var hasOrigin = false
        // Walks every input position. Reused draft images take their stored URLs, and each new
        // image consumes the next imgIndex. For example, [draft A, new B] yields thumbs "tA;" then
        // thumbUrls[0].
        while (position < images.size) {
            val urls = uploadedUrls?.get(position)
            val originUrl: String?
            val thumbUrl: String
            if (urls != null) {
                originUrl = urls.imageUrl
                thumbUrl = urls.imageThumb
            } else {
                originUrl = if(originUrls != null) originUrls[imgIndex] else null
                thumbUrl = thumbUrls[imgIndex]
                imgIndex++
            }
            if (originUrl != null) hasOrigin = true
            // The last entry gets no trailing separator, so n images give n - 1 semicolons in each
            // list.
            if (position == images.size - 1) {
                publishOriginUrl.append(originUrl ?: thumbUrl)
                publishThumbUrl.append(thumbUrl)
            } else {
                // Every image gets an original entry so originals stay aligned with thumbnails.
                // An image without an original uses its thumbnail URL in that position.
                publishOriginUrl.append(originUrl ?: thumbUrl).append(";")
                publishThumbUrl.append(thumbUrl).append(";")
            }
            position++
        }

        // If no image has an original URL, the originals string is returned empty even though it
        // was filled with thumbnails.
        return Pair(if (hasOrigin) publishOriginUrl.toString() else "", publishThumbUrl.toString())
    }

}

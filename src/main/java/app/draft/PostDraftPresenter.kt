/*
 * Loads a post draft from the server and publishes posts, doing network and image work in
 * background AsyncTasks whose callbacks drive the loading indicator and report to a PostDraftView
 * only while the presenter is attached. Loading a draft turns its semicolon-separated image lists
 * into local cached-file Uris and records in imageTexts which server images each Uri stands for.
 * Publishing looks those Uris up so images already on the server are reused, copies or watermarks
 * the rest into the cache directory, uploads them, and merges both sets back into
 * semicolon-separated strings in the original order. imageTexts is only filled by loading a draft,
 * so a publish without one uploads every image whose stream opens.
 */
package app.draft

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import account.SessionManager
import com.weldalin.pome.R
import com.weldalin.pome.data.doo.PostDraftData
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.BitmapSaver
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.FileSizeFormatter
import com.weldalin.pome.util.ImageSizeUtil
import com.weldalin.pome.util.ValueUtil
import image.ImageCompressor
import image.ImageLoader2
import app.content.ImageThumbs
import app.events.DownloadResult
import storage.AppDirs as StorageDirs
import task.AsyncTask
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.min

class PostDraftPresenter : PresenterBase() {

    companion object {
        /**
         * Runs off the main thread: fetches the draft and converts it into PostDraftData,
         * replacing the presenter's imageTexts when the draft has thumbnails.
         */
        private class DraftLoadTask(
            private val postId: String,
            private val presenter: PostDraftPresenter,
        ) : AsyncTask<PostDraftData>() {
            override fun run(): PostDraftData {
                val draft = AppApiClient.appHttp.getPostDraft(postId)
                var draftImages: ArrayList<Uri>? = null
                var hasOriginal = false
                val draftTitle = draft.title
                val draftContent = draft.content
                // Images are built only from thumbnails; with none, draftImages stays null,
                // hasOriginal stays false and imageTexts keeps what it held before.
                if (ValueUtil.isNotEmpty(draft.imageThumbs)) {
                    val context = presenter.context
                    hasOriginal = ValueUtil.isNotEmpty(draft.images)
                    // Originals and thumbnails are matched by position, so index i of the split
                    // originals belongs to thumb i.
                    val originalImages = if (hasOriginal) CollectionUtil.splitToList(draft.images, ";") else null
                    val imageThumbList = CollectionUtil.splitToList(draft.imageThumbs, ";")
                    presenter.imageTexts = HashMap(imageThumbList.size)
                    draftImages = ArrayList(imageThumbList.size)
                    imageThumbList.forEachIndexed { index, thumb ->
                        val image = originalImages?.get(index)
                        // The Uri points at the image loader's cached file for the original when
                        // there is one, otherwise for the thumb, so the editor shows local files
                        // while imageTexts keeps the server names behind them.
                        val uri = Uri.fromFile(
                            ImageLoader2.getCachedFile(context, image ?: thumb)
                        )
                        draftImages.add(uri)
                        // This same Uri is the key doUploadImages later uses to recognise an image
                        // that is already on the server.
                        presenter.imageTexts!![uri] = ImageThumbs(image, thumb!!)
                    }
                }
                val draftTags = if (ValueUtil.isNotEmpty(draft.tags)) {
                    CollectionUtil.splitToArrayList(draft.tags, ";")
                } else {
                    null
                }
                val hasWatermark = ValueUtil.isEqualToOne(draft.enableWatermark.toInt())
                // Elvis binds tighter than ==, so a null dynamicTop counts as 0 and top is true
                // only for exactly 1.
                val top = draft.dynamicTop ?: 0 == 1
                val editCount = draft.editCount ?: 0
                return PostDraftData(draftTitle, draftContent, draftTags, draftImages, draft.visibility!!, hasOriginal, hasWatermark, top, editCount)
            }
        }

        /**
         * Publishes in the background: either only changes an existing post's visibility, or
         * uploads the images and sends the full post.
         */
        private class PublishTask(
            private val visibilityOnly: Boolean,
            private val postId: String?,
            private val visibility: Int,
            private val tags: List<String>?,
            private val presenter: PostDraftPresenter,
            private val imageUris: List<Uri>?,
            private val top: Boolean,
            private val hasWatermark: Boolean,
            private val title: String,
            private val content: String,
        ) : AsyncTask<DownloadResult>() {

            override fun run(): DownloadResult {
                // A visibility-only change needs a postId; with a null postId the task falls
                // through to a full publish.
                if (visibilityOnly && postId != null) {
                    AppApiClient.appHttp.updatePostScope(postId, visibility)
                    return DownloadResult.instance
                }
                // Tags travel as one semicolon-joined string, empty when there are none; for
                // example [a, b] becomes "a;b".
                val tags = if (tags != null) tags.joinToString(";") else ""
                // Returns the semicolon-joined original names and thumbnail names, both empty when
                // there are no images.
                val pair = presenter.doUploadImages(imageUris, top, hasWatermark)
                AppApiClient.appHttp.publishDynamic(postId, title, content, pair.first, pair.second, tags, hasWatermark, visibility, "imageText")
                // Runs after every full publish, including one with a non-null postId, and treats
                // a missing postCnt as 0.
                SessionManager.updateAccount({
                    it.postCnt = (it.postCnt ?: 0) + 1
                })
                return DownloadResult.instance
            }
        }

        /**
         * Shared callback for PublishTask: shows a blocking loader, with an upload message when
         * images were passed, and reports the outcome to the view.
         */
        private class PublishCallback(
            private val imageUris: List<Uri>?,
            private val presenter: PostDraftPresenter,
        ) : AsyncTask.AsyncCallback<DownloadResult>() {

            override fun onStart() {
                // Only null is checked, so an empty list still gets the upload message.
                if (imageUris == null) {
                    presenter.showLoading(false)
                } else {
                    presenter.showLoading("请耐心等待\n正在上传图片", false)
                }
            }

            override fun onStop() = presenter.hideLoading()

            /**
             * Success is reported as a null error message; the attached check skips a view that
             * went away while the task ran.
             */
            override fun onSuccess(ignore: DownloadResult) {
                if (presenter.isAttached) {
                    (presenter.view as PostDraftView).onPublished(null)
                }
            }

            override fun onError(error: Throwable, info: String) {
                if (!presenter.isAttached) return
                (presenter.view as PostDraftView).onPublished(info)
            }
        }
    }

    /**
     * Maps each local Uri built from a loaded draft to the server original and thumb behind it;
     * null until a draft with thumbnails loads. Written on DraftLoadTask's thread and read on
     * PublishTask's.
     */
    private var imageTexts: MutableMap<Uri, ImageThumbs>? = null

    override fun loadDraft(postId: String) {
        // The view is passed to execute with the callback; the view then receives either the draft
        // data or the error text, and only while attached.
        DraftLoadTask(postId, this).execute(object : AsyncTask.AsyncCallback<PostDraftData>() {
            override fun onStart() = showLoading(false)

            override fun onStop() = hideLoading()

            override fun onSuccess(draftData: PostDraftData) {
                if (isAttached) {
                    (view as PostDraftView).onPostLoaded(postId, draftData, null)
                }
            }

            override fun onError(error: Throwable, info: String) {
                if (!isAttached) return
                (view as PostDraftView).onPostLoaded(postId, null, info)
            }

        }, view)
    }

    /**
     * All arguments go unchanged to PublishTask; imageUris also goes to the callback so it can
     * pick the loading message.
     */
    override fun publishPost(
        postId: String?,
        title: String,
        content: String,
        tags: List<String>?,
        imageUris: List<Uri>?,
        top: Boolean,
        hasWatermark: Boolean,
        visibility: Int,
        visibilityOnly: Boolean,
    ) {
        PublishTask(
            visibilityOnly, postId, visibility, tags, this,
            imageUris, top, hasWatermark, title, content
        ).execute(PublishCallback(imageUris, this), view)
    }

    /**
     * Runs on PublishTask's thread and does blocking reads, image work and uploads.
     */
    private fun doUploadImages(imageUris: List<Uri>?, top: Boolean, hasWatermark: Boolean): Pair<String, String> {
        val imageNames: String
        var imageThumbs: String
        // Null or empty input yields two empty strings and no uploads.
        if (imageUris.isNullOrEmpty()) return Pair("", "")

        val resolver = context.contentResolver
        val files = ArrayList<File>()
        val now = System.currentTimeMillis()
        val watermarkType = SessionManager.currentAccount().watermark
        // Positions in imageUris whose Uri came from the loaded draft, mapped to their existing
        // server names; null when no draft was loaded.
        val cachedThumbs = imageTexts?.let {
            val map = HashMap<Int, ImageThumbs>()
            imageUris.forEachIndexed { index, uri ->
                val cachedThumb = it[uri]
                if (cachedThumb != null) {
                    map[index] = cachedThumb
                }
            }
            map
        }
        imageUris.forEachIndexed { index, uri: Uri ->
            if (cachedThumbs != null && cachedThumbs.containsKey(index)) return@forEachIndexed
            val inputStream: InputStream?
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                inputStream = FileInputStream(File(uri.path!!))
            } else {
                inputStream = resolver.openInputStream(uri)
            }
            inputStream?.use { input ->
                val file = File(StorageDirs.cacheDir(), "$now-${index + 1}.jpg")
                if (hasWatermark) {
                    // The !! throws when hasWatermark is set but the account has no watermark
                    // type.
                    saveWatermarkedImage(input, file, watermarkType!!)
                } else {
                    FileSizeFormatter.copyToFile(input, file)
                }
                files.add(file)
            }
        }
        // Thumbnails are uploaded from compressOriginal copies, while originals go through
        // uploadImageFiles, which returns null unless top is set.
        val compressedFiles = files.map { ImageCompressor.compressOriginal(it) }
        val imageNameList = uploadImageFiles(files, top)
        val imageThumbList = AppApiClient.appHttp.uploadFiles(1, 3, compressedFiles.toTypedArray())

        // 使用最终数组填充 URL 文本
        val result = joinImageNames(imageUris.size, cachedThumbs, imageNameList, imageThumbList)
        imageNames = result.first
        imageThumbs = result.second
        return Pair(imageNames, imageThumbs)
    }

    /**
     * Walks positions 0 until size, taking cached names where present and otherwise the next
     * uploaded pair, so the upload arrays must follow the order of the non-cached positions.
     * Example: size 3, cache at 1 = ("a", "t"), imageNameList null, imageThumbList ["x", "y"]
     * gives names "x;a;y" and thumbs "x;t;y".
     */
    fun joinImageNames(size: Int, cachedThumbs: Map<Int, ImageThumbs>?, imageNameList: Array<String>?, imageThumbList: Array<String>)
        : Pair<String, String> {
        val namesBuilder = StringBuilder()
        val thumbsBuilder = StringBuilder()
        var uploadedIndex = 0
        var hasName = false

        // 使用最终数组填充 URL 文本
        for (i in 0 until size) {
            val imageThumbs: Pair<String?, String>
            val cachedThumb = cachedThumbs?.get(i)
            if (cachedThumb != null) {
                imageThumbs = Pair(cachedThumb.imageUrl, cachedThumb.imageThumb)
            } else {
                // imageNameList is null when originals were not uploaded, which leaves the name
                // null at this position.
                val thumb: String? = imageNameList?.getOrNull(uploadedIndex)
                imageThumbs = Pair(thumb, imageThumbList[uploadedIndex])
                // Advances only at uploaded positions, keeping it in step with the upload arrays.
                uploadedIndex++
            }
            val name = imageThumbs.first
            val thumb = imageThumbs.second

            if (name != null) hasName = true

            if (i == size - 1) {
                // A null name takes its thumb in its place, so the names string keeps one entry
                // per position and stays aligned with the thumbs string.
                namesBuilder.append(name ?: thumb)
                thumbsBuilder.append(thumb)
            } else {
                namesBuilder.append(name ?: thumb).append(";")
                thumbsBuilder.append(thumb).append(";")
            }
        }

        // When no position had a name, the names string is empty rather than a copy of the thumbs;
        // for example all-new images without top give "".
        val imageNames = if (hasName) namesBuilder.toString() else ""
        val imageThumbs = thumbsBuilder.toString()
        return Pair(imageNames, imageThumbs)
    }

    /**
     * Renders a small view holding the current nickname into a Bitmap; padding serves as left
     * padding, as text size in pixels and as the text's right padding, and height is passed to
     * BitmapSaver.fromView.
     */
    fun createWatermark(padding: Int, height: Int, watermarkType: Int): Bitmap {
        val watermarkView = LayoutInflater.from(context).inflate(R.layout.view_watermark, null) as ViewGroup

        // Expects the layout's second child to be the TextView.
        val tvWatermark = watermarkView.getChildAt(1) as TextView
        // Type 1 prefixes the nickname with "/ ", any other type with "@".
        val symbol = if (watermarkType == 1) "/ " else "@"
        watermarkView.setPadding(padding, 0, 0, 0)
        tvWatermark.text = "$symbol${SessionManager.currentAccount().nickname}"
        tvWatermark.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding.toFloat())
        tvWatermark.setPadding(0, 0, padding, 0)

        return BitmapSaver.fromView(watermarkView, 0, height, true)
    }

    /**
     * Originals are uploaded only when top is set; each file is compressed with compressStream,
     * and one that fails to compress is uploaded as it is.
     */
    fun uploadImageFiles(
        files: List<File>, top: Boolean
    ): Array<String>? {
        if (!top) return null

        val files = files.map {
            try {
                FileInputStream(it).use { inputStream ->
                    ImageCompressor.compressStream(inputStream, top)
                }
            } catch (e: Exception) {
                it
            }
        }
        // 上传文件
        return AppApiClient.appHttp.uploadFiles(1, 3, files.toTypedArray())
    }

    /**
     * Decodes the whole image, draws the watermark on it and writes the result as JPEG at quality
     * 100 into targetFile.
     */
    fun saveWatermarkedImage(inputStream: InputStream, targetFile: File, watermarkType: Int) {
        val original = BitmapFactory.decodeStream(inputStream)
        // The watermark is a sixteenth of the shorter side, so 1920x1080 gives 1080/16 = 67 px
        // high with 33 px padding and text size.
        val watermarkSize = min(original.width, original.height) / 16
        val watermark = createWatermark(watermarkSize / 2, watermarkSize, watermarkType)
        // Type 1 uses drawVipWatermark, any other type drawWatermark.
        val bitmap = if (watermarkType == 1) ImageSizeUtil.drawVipWatermark(
            context, original, watermark, 0, 0
        ) else ImageSizeUtil.drawWatermark(
            context, original, watermark, 0, 0
        )
        FileOutputStream(targetFile).use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        }
    }

}

/*
 * Provides the cover overlay and event handling for a Mojito image viewer. attach inflates a
 * layout whose first child is the save control. pageChange records the current position and
 * fragment. imageCacheHandle records, for each position, whether the original image may be used.
 * On a long press the user can load the high-quality image or save one. Saving picks the original
 * or the thumbnail from that per-position record, downloads it through ImageLoader2 and writes it
 * to the gallery, then shows a toast with the outcome.
 */
package com.weldalin.pome.kit.image

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.FileSizeFormatter
import com.weldalin.pome.util.UriParamUtil
import app.events.DownloadResult
import image.ImageLoader2
import task.AsyncTask
import com.weldalin.pome.mvp.model.ToastUtil
import net.lanrorel.mojito.MojitoView
import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.IMojitoActivity
import net.lanrorel.mojito.interfaces.IMojitoFragment
import net.lanrorel.mojito.interfaces.OnMojitoListener
import net.lanrorel.mojito.loader.FragmentCoverLoader
import app.file.FileSaver

/**
 * imageThumbs and images are read by the same page position. images may be null, in which case
 * only thumbnails are saved. savable hides the save control and turns off both save paths.
 */
class ImageCoverLoader @JvmOverloads constructor(
    val imageThumbs: List<String>,
    val images: List<String>?,
    private val savable: Boolean = true
): ActivityCoverLoader, FragmentCoverLoader, View.OnClickListener, OnMojitoListener {
    /**
     * mContext and mView are set only by attach, so downloadImage and providerView need attach to
     * have run first.
     */
    private lateinit var mContext: Context
    private lateinit var mView: ViewGroup
    private var mFragment: IMojitoFragment? = null
    private var mPosition = 0
    /**
     * This maps a page position to whether its original image counts as loaded. A missing key
     * reads as not loaded.
     */
    private lateinit var mCanDownloadImage: MutableMap<Int, Boolean>

    /**
     * Taps on the image itself are ignored.
     */
    override fun onClick(view: View, x: Float, y: Float, position: Int) {}

    @SuppressLint("InflateParams")
    override fun attach(context: IMojitoActivity) {
        mContext = context.context
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_image_cover, null) as ViewGroup
        mView.getChildAt(0).setOnClickListener(this)
        mView.getChildAt(0).visibility = if (savable) View.VISIBLE else View.GONE
        mCanDownloadImage = HashMap(imageThumbs.size)
    }

    override fun onClick(v: View) {
        if (!savable) return
        // ClickGuard drops a second tap that comes too soon, so one press does not start two
        // downloads.
        if (ClickGuard.isDoubleClick(v)) return
        downloadImage()
    }

    private val isCurrentTargetLoaded: Boolean
        get() = mCanDownloadImage[mPosition] == true

    private fun downloadImage() {
        if (!savable) return
        object : AsyncTask<DownloadResult>() {
            override fun doInBackground(): DownloadResult {
                // The original image is saved only once it has been loaded; otherwise the thumbnail is saved.
                val url = if (images == null || !isCurrentTargetLoaded) imageThumbs[mPosition] else images[mPosition]
                // Both failure paths throw the same message.
                val imgFile = ImageLoader2.downloadFile(mContext, url) ?: throw createError("下载失败")
                if (FileSaver.saveToGallery(mContext, imgFile, "pome")) {
                    return DownloadResult.instance
                }
                throw createError("下载失败")
            }
        }.execute(object : AsyncTask.AsyncCallback<DownloadResult>() {
            override fun onError(error: Throwable, info: String) {
                ToastUtil.show(mContext, info)
            }

            override fun onSuccess(result: DownloadResult) {
                ToastUtil.show(mContext, "下载完成")
            }
        })
    }

    /**
     * No per-fragment cover is supplied; the single activity-level view from providerView is used
     * instead.
     */
    override fun attach(iMojitoFragment: IMojitoFragment, flag: Boolean): View? = null

    override fun fingerRelease(flag: Boolean, otherFlag: Boolean) {}

    override fun imageCacheHandle(position: Int, canDownload: Boolean, canceled: Boolean) {
        // A load that was not canceled always counts as loaded. For example, (3, false, false)
        // stores true and (3, false, true) stores false.
        mCanDownloadImage[position] = if (!canceled) true else canDownload
    }

    override fun move(x: Float, y: Float) {}

    override fun onDrag(view: MojitoView, x: Float, y: Float) {}

    override fun onLongClick(activity: FragmentActivity?, view: View, x: Float, y: Float, position: Int) {
        if (activity == null) return
        val items = arrayListOf<String>()
        if (images != null) {
            // The loaded check uses mPosition, but the size is read from images at the pressed
            // position.
            if (!isCurrentTargetLoaded) {
                val imageSize = images[position]
                // The size comes from the URL's "size" parameter. A missing or zero value gives
                // the plain label with no size.
                val size = UriParamUtil.parseLongParam(imageSize, "size", 0)
                val sizeText = if (size > 0) "加载高画质 (${FileSizeFormatter.format(size, 1)})" else "加载高画质"
                items.add(sizeText)
            }
        }
        if (savable) {
            items.add("保存图片")
        }
        // No dialog opens when there is nothing to offer, for example when there is no original
        // image and saving is off.
        if (items.isEmpty()) return
        ItemListDialog.newInstance(*items.toTypedArray())
            .setListener { _, item ->
                when {
                    // contains is used because the label may carry a size suffix.
                    item.contains("加载高画质") -> loadOriginalImage()
                    item == "保存图片" -> downloadImage()
                }
            }
            .show(activity.supportFragmentManager)
    }

    override fun onMojitoViewFinish() {}

    override fun onShowFinish(mojitoView: MojitoView, flag: Boolean) {}

    /**
     * The fragment is kept so that loadOriginalImage can reach the page that is currently shown.
     */
    override fun pageChange(iMojitoFragment: IMojitoFragment, index: Int, position: Int) {
        mFragment = iMojitoFragment
        mPosition = position
    }

    private fun loadOriginalImage() {
        // Until pageChange has run, this does nothing.
        mFragment?.loadTargetUrl()
    }

    override fun providerView(): View = mView
}

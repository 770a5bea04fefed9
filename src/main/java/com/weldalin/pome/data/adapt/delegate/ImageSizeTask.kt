/*
 * Task that reads the image file behind a Uri, measures it, and sets the item's image view to fill
 * either the width or the height based on its aspect ratio.
 */
package com.weldalin.pome.data.adapt.delegate

import android.net.Uri
import android.view.ViewGroup
import com.weldalin.pome.util.ImageSizeUtil
import app.events.DownloadResult
import app.file.FileSaver
import task.AsyncTask

class ImageSizeTask(
    private val view: PostPublishImageDelegate.View,
    private val uri: Uri
) : AsyncTask<DownloadResult>() {
    override fun doInBackground(): DownloadResult {
        val file = FileSaver.getFile(view.context, uri)
        val size = ImageSizeUtil.getImageSize(file)
        // post queues the layout change onto the view's UI thread instead of editing the layout
        // params from this method's thread.
        view.imageView.post {
            // Width divided by height: 1000x800 gives 1.25, which is above 0.625, so the width
            // fills; 500x1000 gives 0.5, so the height fills.
            if (size.first.toFloat() / size.second.toInt() > 0.625f) {
                // 过宽的图像，宽度固定
                view.imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // 高度固定
                view.imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            view.imageView.requestLayout()
        }
        // ImageLoadCallbackImpl ignores this value and only reacts to success.
        return DownloadResult.instance
    }
}

/*
 * Callback that, when the task succeeds, loads the stored Uri into the view's image view and
 * ignores the delivered result.
 */
package com.weldalin.pome.data.adapt.delegate

import android.net.Uri
import app.events.DownloadResult
import image.ImageLoader2
import task.AsyncTask

class ImageLoadCallbackImpl(
    private val view: PostPublishImageDelegate.View,
    private val uri: Uri
) : AsyncTask.AsyncCallback<DownloadResult>() {
    override fun onSuccess(drawable: DownloadResult) {
        ImageLoader2.loadImage(view.context, view.imageView, uri)
    }
}

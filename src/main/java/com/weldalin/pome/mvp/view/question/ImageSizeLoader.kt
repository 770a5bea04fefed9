/*
 * Measures an image as an AsyncTask result: doInBackground opens a stream for the URI through the
 * application context and returns the size array that the dialog reads as size[0] and size[1].
 */
package com.weldalin.pome.mvp.view.question

import android.content.Context
import android.net.Uri
import com.weldalin.pome.util.ImageDisplayUtil
import task.AsyncTask
import app.file.FileSaver

/**
 * 获取图片尺寸
 */
class ImageSizeLoader(private val context: Context, private val uri: Uri) : AsyncTask<IntArray>() {

    override fun doInBackground(): IntArray {
        val input = FileSaver.openImageStream(context.applicationContext, uri)
        return ImageDisplayUtil.getImageSize(input)
    }
}

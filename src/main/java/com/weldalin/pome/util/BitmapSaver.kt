package com.weldalin.pome.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.IOException

/**
 * 把视图画成图片，或把图片写成文件。
 */
object BitmapSaver {

    /**
     * 测量、布局并绘制一个不在界面上的视图。width / height 大于 0 时按该尺寸测量，否则按内容测量。
     * opaque 为 true 时底色为白色。
     */
    @JvmStatic
    fun fromView(view: View, width: Int, height: Int, opaque: Boolean): Bitmap {
        val widthSpec = if (width > 0) View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (opaque) canvas.drawColor(android.graphics.Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /** 以 PNG 写入 file；写入失败时返回 false */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, file: File, quality: Int): Boolean =
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, quality, it) }

    /** 以 JPEG 写入 file，quality 为 0 到 100 */
    @JvmStatic
    fun saveToFile(bitmap: Bitmap, file: File, quality: Int) {
        file.outputStream().use { out ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) throw IOException("图片保存失败")
        }
    }
}

package com.weldalin.pome.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import java.io.File

/**
 * 图片尺寸与水印：读取图片宽高；把水印条画到图片右下角。
 */
object ImageSizeUtil {

    /** 只解码边界，返回 (宽, 高)；读不出时为 (0, 0) */
    @JvmStatic
    fun getImageSize(file: File?): Pair<Int, Int> {
        if (file == null) return Pair(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return Pair(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }

    /** 水印画在右下角，离右边 right、离底边 bottom 像素；返回新的图片 */
    @JvmStatic
    fun drawWatermark(context: Context, src: Bitmap, watermark: Bitmap, right: Int, bottom: Int): Bitmap {
        val result = src.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val left = (result.width - watermark.width - right).coerceAtLeast(0).toFloat()
        val top = (result.height - watermark.height - bottom).coerceAtLeast(0).toFloat()
        canvas.drawBitmap(watermark, left, top, null)
        return result
    }

    /** 会员水印：位置与普通水印相同，样式由水印视图本身区分 */
    @JvmStatic
    fun drawVipWatermark(context: Context, src: Bitmap, watermark: Bitmap, right: Int, bottom: Int): Bitmap =
        drawWatermark(context, src, watermark, right, bottom)
}

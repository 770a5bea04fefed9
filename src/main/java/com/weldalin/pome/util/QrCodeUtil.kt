package com.weldalin.pome.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * 生成二维码图片。
 */
object QrCodeUtil {

    /** 默认尺寸的黑白二维码 */
    @JvmStatic
    fun createQrCode(text: String): Bitmap = createQrBitmap(text, 400, 400, "UTF-8", "M", "1", Color.BLACK, Color.WHITE)

    /** 指定边长与颜色的二维码 */
    @JvmStatic
    fun createQrBitmap(text: String, size: Int, colorBlack: Int, colorWhite: Int): Bitmap =
        createQrBitmap(text, size, size, "UTF-8", "M", "1", colorBlack, colorWhite)

    /**
     * @param errorCorrection L、M、Q、H
     * @param margin 四周留白的格数
     */
    @JvmStatic
    fun createQrBitmap(text: String, width: Int, height: Int, charset: String, errorCorrection: String, margin: String, colorBlack: Int, colorWhite: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to charset,
            EncodeHintType.ERROR_CORRECTION to errorCorrection,
            EncodeHintType.MARGIN to margin
        )
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) colorBlack else colorWhite
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}

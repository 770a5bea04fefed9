/*
 * Gives an image's width and height as they will appear once its EXIF orientation is applied. It
 * starts from the raw sizes already held in a BitmapFactory.Options for the file at the given
 * path. Both helpers sit in the companion object, so callers use them without an instance.
 */
package net.lanrorel.mojito.tools

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface

class BitmapUtil {

    companion object {

        /**
         * Reads the EXIF orientation tag. Any failure to open or parse the file yields 0, which
         * getAdjustSize handles like an unrotated image.
         */
        private fun getImageOrientation(path: String): Int {
            var orientation = 0
            try {
                val exif = ExifInterface(path)
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            } catch (e: Exception) {
            }
            return orientation
        }

        fun getAdjustSize(sourcePath: String, option: BitmapFactory.Options): Array<Int> {
            // The four orientations that turn the image a quarter turn swap the sizes. For
            // example, a 4000x3000 image tagged ROTATE_90 returns [3000, 4000].
            return when (getImageOrientation(sourcePath)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    arrayOf(option.outHeight, option.outWidth)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    arrayOf(option.outHeight, option.outWidth)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    arrayOf(option.outHeight, option.outWidth)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    arrayOf(option.outHeight, option.outWidth)
                }
                else -> {
                    arrayOf(option.outWidth, option.outHeight)
                }
            }
        }

    }

}

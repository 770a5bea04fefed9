/*
 * Turns a feed item into a shareable JPEG file by rendering its data with QuestionShareImage;
 * Factory.saveBitmap saves an existing bitmap through the same temp-file path.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import app.feed.QuestionAnswerItem
import java.io.File

class QuestionShareFile(private val context: Context, private val question: QuestionAnswerItem, mode: Int) {
    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    class Factory () {
        fun saveBitmap(bitmap: Bitmap): File {
            return QuestionShareImage.FACTORY.saveTempJpeg(bitmap)
        }
    }

    fun createShareFile(): File {
        return QuestionShareImage(context, question.data).toFile()
    }

}

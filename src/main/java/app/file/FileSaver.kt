/*
 * Turns content URIs into readable streams or local files, and copies an image file into the
 * shared Pictures collection through MediaStore. getFile and saveToGallery both rely on the
 * content resolver. saveToGallery reads only the image bounds for the width and height columns,
 * inserts a row, and then streams the bytes through copyFileTo.
 */
package app.file

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 *
 * 文件存储器
 *
 */
object FileSaver {
    /**
     * 从一个Uri返回读取流
     */
    @JvmStatic
    fun openImageStream(context: Context, imageUri: Uri): InputStream? = context.contentResolver.openInputStream(
        imageUri
    )

    /**
     * Uri 对应的文件：file 类型直接取路径，其余复制到缓存目录；读不到时返回 null
     */
    @JvmStatic
    fun getFile(context: Context, uri: Uri): File? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path?.let { File(it) }
        // The name comes from the hash of the whole URI string, so opening the same URI again
        // overwrites the same cache file.
        val file = File(context.cacheDir, "uri_" + uri.toString().hashCode() + ".tmp")
        val input = openImageStream(context, uri) ?: return null
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file
    }

    @Throws(IOException::class)
    fun copyFileTo(file: File, os: OutputStream) {
        // Copies in 1 KB chunks until read returns -1, which marks end of stream.
        FileInputStream(file).use { input ->
            val buffer = ByteArray(1024)
            while (true) {
                val len: Int = input.read(buffer)
                if (len == -1)
                    break
                os.write(buffer, 0, len)
            }
        }
        // The stream passed in is flushed and closed here, so callers hand ownership of it to this
        // method.
        os.flush()
        os.close()
    }

    /**
     * 保存图片到相册
     */
    fun saveToGallery(context: Context, imageFile: File, directoryName: String): Boolean {
        // The name is the current time in milliseconds plus ".jpg".
        val fileName = System.currentTimeMillis().toString() + ".jpg"

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, fileName)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.DESCRIPTION, fileName)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")

        val bitmapOptions = BitmapFactory.Options()
        // Only the bounds are decoded, so outWidth and outHeight get filled without allocating
        // pixel memory.
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bitmapOptions)
        values.put(MediaStore.Images.ImageColumns.WIDTH, bitmapOptions.outWidth)
        values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmapOptions.outHeight)

        val resolver = context.getContentResolver()
        val directory = "${Environment.DIRECTORY_PICTURES}/$directoryName"
        // For directoryName "Album", the image lands under Pictures/Album.
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, directory)
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // Returns false if the row cannot be inserted or its output stream cannot be opened.
        if (uri == null)
            return false

        val os: OutputStream = resolver.openOutputStream(uri) ?: return false

        copyFileTo(imageFile, os)
        return true
    }
}

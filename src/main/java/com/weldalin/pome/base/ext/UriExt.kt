/*
 * Copies the bytes behind a Uri into a file in the app's external Pictures directory on the IO
 * dispatcher, returning the file, or null when an IOException occurs.
 */
package com.weldalin.pome.base.ext

import android.content.Context
import android.net.Uri
import android.os.Environment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 辅助函数：从 Uri 保存到 应用私有目录
 */
suspend fun Uri.saveToAppPictures(context: Context, suggestedName: String? = null): File? = withContext(Dispatchers.IO) {
    // getExternalFilesDir gives null when shared storage is unavailable, and internal filesDir is
    // used instead.
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
    // Locale.US keeps the timestamp digits ASCII, and two saves within one second get the same
    // name, so the later one overwrites the earlier.
    val filename = suggestedName ?: "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.jpg"
    val file = File(dir, filename)
    try {
        // A null stream skips the copy, yet the unwritten File is still returned.
        context.contentResolver.openInputStream(this@saveToAppPictures)?.use { input ->
            file.outputStream().use { output ->
                // 使用 IO 线程 copy
                val buffer = ByteArray(8 * 1024)
                var n: Int
                while (input.read(buffer).also { n = it } > 0) {
                    output.write(buffer, 0, n)
                }
                output.flush()
            }
        }
        file
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

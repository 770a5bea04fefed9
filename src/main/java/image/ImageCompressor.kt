/*
 * Produces compressed image files through the Tiny library. compressStream buffers a stream into a
 * temp file, chooses a byte target from its size and the camera flag, and hands it to
 * compressToSize, which reruns Tiny with a falling e until the output is under target; the temp
 * file is deleted afterward.
 */
package image

import android.util.Log
import com.weldalin.pome.kit.exception.AppException
import com.zxy.tiny.Tiny
import com.zxy.tiny.common.FileResult
import state.CompressDir
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageCompressor {
    /**
     * 从输入流中加载图片的其他方法
     * 1.先保存到临时文件
     * 2.加载出来的 file 再走 compressToSize
     */
    @Throws(IOException::class)
    fun compressStream(inputStream: InputStream?, useCamera: Boolean = false): File {
        // 1. 保存到临时文件
        val tempFile = inputStream?.let { saveStreamToTempFile(it) } ?: run {
            // A null stream fails here before any temp file exists, so the finally block below
            // never runs.
            throw Exception("输入流为空")
        }
        return try {
            val originalSize = tempFile.length()
            Log.e("原始图片大小", "${originalSize}bytes (${bytesToMegabytes(originalSize)}MB)")

            // 2. 调用 compressToSize
            if (useCamera) {
                // 12MB targets 3MB, 5MB targets 2MB, and 2MB or less (exactly 2MB included) is
                // copied as is.
                when {
                    originalSize > 10 * 1024 * 1024 -> {
                        // 大于10MB，进行压缩
                        compressToSize(tempFile, 3 * 1024 * 1024) // 压缩到3MB左右
                    }

                    originalSize > 2 * 1024 * 1024 -> {
                        // 在2MB到10MB之间，压缩到2MB
                        compressToSize(tempFile, 2 * 1024 * 1024)
                    }

                    else -> {
                        // 不超过2MB，直接复制原图
                        val outputFile = File(CompressDir.outputDir(), "original_${System.currentTimeMillis()}.jpg")
                        tempFile.copyTo(outputFile, overwrite = true)
                        outputFile
                    }
                }
            } else {
                compressToSize(tempFile, 1 * 1024 * 1024) // 压缩到1MB
            }
        } finally {
            // 3. 删除临时文件
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
    }

    fun compressOriginal(file: File): File {
        val options = Tiny.b_2().apply {
            h = 100
            f = false
            i = "pome"
            l = CompressDir.outputDir().absolutePath
        }
        // One attempt only: failure wraps the throwable in AppException instead of retrying.
        var fb = Tiny.getInstance().source(file).a().n(options).l()
        if (fb.success) {
            return File(fb.outfile)
        } else {
            throw AppException(fb.throwable)
        }
    }

    @Throws(Exception::class)
    fun compressToSize(file: File, targetSize: Long): File {
        val options = Tiny.b_2().apply {
            j = 2 // 默认缩小比例为 2（可根据实际需求调整）
            // The byte target in KB, e.g. 2097152 bytes becomes 2048.
            h = (targetSize / 1024).toInt() // 设置最大文件大小（KB）
            i = "pome"
            l = CompressDir.outputDir().absolutePath
            e = 99 // 初始质量
        }

        var fb: FileResult
        var currentQuality = options.e

        // From e = 99 the passes use 99, 89, ..., 19, then 10 (9 is raised to the floor): at most
        // ten, each recompressing the original file.
        do {
            fb = Tiny.getInstance().source(file).a().n(options).l()
            if (fb.success) {
                val compressedFile = File(fb.outfile)
                // Strict comparison: an output exactly at the target counts as too large and
                // triggers another pass.
                if (compressedFile.length() < targetSize) {
                    // 符合目标大小，返回压缩后的文件
                    Log.e("压缩后的图片大小", "${compressedFile.length()}bytes (${bytesToMegabytes(compressedFile.length())}MB)")
                    return compressedFile
                }

                // 已是最低质量，不再重试
                if (currentQuality <= 10) break

                // 降低质量并重新压缩
                options.e = Math.max(currentQuality - 10, 10) // 每次降低 10%，最低质量 10%
                currentQuality = options.e
            } else {
                throw Exception("图片压缩失败", fb.throwable)
            }
        } while (currentQuality >= 10)

        // 如果到了最低质量仍无法达到目标大小，返回当前压缩后的文件
        return File(fb.outfile)
    }

    @Throws(IOException::class)
    fun saveStreamToTempFile(inputStream: InputStream): File {
        val tempFile = File.createTempFile("temp_image", ".jpg")
        // use closes both streams, so the caller's stream is closed by this call too.
        FileOutputStream(tempFile).use { output ->
            BufferedInputStream(inputStream).use { input ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                }
            }
        }
        return tempFile
    }

    fun bytesToMegabytes(bytes: Long): Float {
        return bytes.toFloat() / (1024 * 1024)
    }
}

package com.weldalin.pome.util

import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * 文件工具：大小格式化、流复制到文件、删除目录内容。
 */
object FileSizeFormatter {

    /** 字节数格式化为 B/KB/MB/GB，保留 decimals 位小数 */
    @JvmStatic
    fun format(size: Long, decimals: Int): String {
        var value = size.toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return if (i == 0) "${size}B" else String.format(Locale.US, "%.${decimals}f%s", value, units[i])
    }

    /** 复制流到文件（关闭输入流） */
    @JvmStatic
    fun copyToFile(input: InputStream, file: File): File {
        file.parentFile?.mkdirs()
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        return file
    }

    @JvmStatic
    fun copyFile(input: InputStream, file: File): File = copyToFile(input, file)

    @JvmStatic
    fun copyStreamToFile(input: InputStream, file: File): File = copyToFile(input, file)

    @JvmStatic
    fun copyStreamToFile(source: File, file: File): File = copyToFile(source.inputStream(), file)

    /** 删除目录里的内容；deleteSelf 为 true 时连目录一起删除 */
    @JvmStatic
    fun delete(file: File?, deleteSelf: Boolean): Boolean {
        if (file == null || !file.exists()) return true
        if (file.isDirectory) file.listFiles()?.forEach { delete(it, true) }
        return if (deleteSelf || file.isFile) file.delete() else true
    }
}

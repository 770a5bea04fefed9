package com.weldalin.pome.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID

object DraftImageCleaner {

    /**
     * A null list does nothing. Each Uri is handled in its own try, so one failure is logged and
     * the loop moves on to the next.
     */
    fun deleteCacheFiles(uris: List<Uri>?) {
        uris ?: return
        for (uri in uris) {
            try {
                // Only file Uris whose path contains "cache_images" are deleted; content and other
                // Uris are left untouched.
                if (isCacheUri(uri)) {
                    val file = File(uri.path!!)
                    if (file.exists()) {
                        file.delete()
                        Log.d("ImageCacheHelper", "Deleted cache file: ${file.absolutePath}")
                    }
                }
            } catch (e: Exception) {
                Log.e("ImageCacheHelper", "Failed to delete cache file: $uri", e)
            }
        }
    }

    /**
     * 根据 Uri 对应的输入流将图片缓存到指定文件中
     */
    @Throws(IOException::class)
    fun cacheImageToFile(context: Context, uri: Uri, cacheFile: File) {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            // The parent folder is created first so FileOutputStream does not fail on a missing
            // directory.
            cacheFile.parentFile?.mkdirs()
            // A null stream from the resolver becomes an IOException, so cacheUri treats it like
            // any other copy failure.
            input = context.contentResolver.openInputStream(uri)
                ?: throw IOException("Cannot open input stream for URI: $uri")
            output = FileOutputStream(cacheFile)
            input.copyTo(output)
            Log.d("ImageCacheHelper", "Successfully cached image: ${cacheFile.absolutePath}")
        } finally {
            // 关闭流时的异常忽略
            try {
                // Each close has its own try, so a failing input close still lets the output be
                // closed. An exception from the copy itself is not replaced by a close error.
                input?.close()
            } catch (e: Exception) {
            }
            try {
                output?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 创建缓存图片文件
     */
    fun createCacheFile(context: Context, ext: String): File {
        val cacheDir = ensureCacheDir(context)
        // This only builds the path; no file exists until cacheImageToFile writes it. Names look
        // like "<millis>_<first 8 UUID chars>.png", and the random part keeps two files made in
        // the same millisecond apart.
        val timestamp = System.currentTimeMillis()
        val randomId = UUID.randomUUID().toString().substring(0, 8)
        val fileName = "${timestamp}_${randomId}.${ext}"
        return File(cacheDir, fileName)
    }

    /**
     * 从 Uri 复制到应用缓存下，并返回缓存文件的 Uri。
     */
    fun ensureCachedUri(context: Context, uri: Uri): Uri? {
        // 1. 如果已经在缓存目录下，则直接返回原始 Uri
        return when {
            isCacheUri(uri) -> uri
            // The three branches below differ only by scheme; all of them copy through the same
            // cacheUri call.
            uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                // 2. content:// Uri，需要复制到缓存
                cacheUri(context, uri)
            }

            uri.scheme == ContentResolver.SCHEME_FILE -> {
                // 3. file:// Uri，复制到缓存
                cacheUri(context, uri)
            }

            else -> {
                // 4. 其他类型 Uri(assets,resourceId 等)，复制到缓存
                cacheUri(context, uri)
            }
        }
    }

    /**
     * On success the list keeps the input order and size. Copies already made for earlier Uris are
     * not deleted when a later one fails.
     */
    fun ensureCachedUris(context: Context, uris: List<Uri>): List<Uri?>? {
        val out = ArrayList<Uri?>(uris.size)
        for (u in uris) {
            val normalized = ensureCachedUri(context, u)
            if (normalized == null) {
                Log.e("ImageCacheHelper", "Failed to ensure cache uri: $u")
                // 任一失败则直接返回 null
                return null
            }
            out.add(normalized)
        }
        return out
    }

    /**
     * 获取或创建图片缓存目录
     */
    fun ensureCacheDir(context: Context): File {
        // Every cache copy lives here, and isCacheUri depends on this folder name appearing in the
        // path.
        val cacheDir = File(context.cacheDir, "cache_images")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * 根据路径后缀推断图片扩展名 (e.g. "png", "jpg")，无法判断时为 "jpg"
     */
    fun extensionFromName(path: String): String {
        return when {
            // Suffix checks ignore case, so "photo.JPEG" gives "jpg". A path with no known suffix,
            // such as a content Uri without an extension, also gives "jpg".
            path.endsWith(".png", true) -> "png"
            path.endsWith(".jpg", true) || path.endsWith(".jpeg", true) -> "jpg"
            path.endsWith(".gif", true) -> "gif"
            path.endsWith(".webp", true) -> "webp"
            else -> "jpg"
        }
    }

    /**
     * 根据 mimeType 推断图片扩展名，无法判断时按路径推断
     */
    fun extensionForUri(context: Context, uri: Uri): String {
        val path = uri.toString()
        Log.d("ImageCacheHelper", "uri path: $path")
        val mimeType = context.contentResolver.getType(uri)
        Log.d("ImageCacheHelper", "mimeType: $mimeType")
        return when {
            mimeType != null -> when {
                // These are substring tests on the MIME type, so "image/jpeg" gives "jpg". An
                // unlisted type such as "image/heic" falls back to the Uri text.
                mimeType.contains("png") -> "png"
                mimeType.contains("jpeg") || mimeType.contains("jpg") -> "jpg"
                mimeType.contains("gif") -> "gif"
                mimeType.contains("webp") -> "webp"
                else -> extensionFromName(path)
            }

            else -> extensionFromName(path)
        }
    }

    /**
     * 判断一个 Uri 是否已经存在于应用的缓存目录下
     */
    fun isCacheUri(uri: Uri): Boolean {
        return uri.scheme == "file" && uri.path?.contains("cache_images") == true
    }


    fun cacheUri(context: Context, uri: Uri): Uri? {
        return try {
            val ext = extensionForUri(context, uri)
            val cacheFile = createCacheFile(context, ext)
            Log.d("ImageCacheHelper", "cacheFile: ${cacheFile.absolutePath}")
            cacheImageToFile(context, uri, cacheFile)
            Uri.fromFile(cacheFile)
        } catch (e: Exception) {
            Log.e("ImageCacheHelper", "Failed to save image to cache: $uri", e)
            // Any exception, including the IOException from cacheImageToFile, is logged and turned
            // into null.
            null
        }
    }

    /** 批量缓存图片 Uri，失败跳过 */
    fun cacheUris(context: Context, uris: List<Uri>): List<Uri> {
        val out = mutableListOf<Uri>()
        for (u in uris) {
            // Unlike ensureCachedUris, failures are skipped here, so the result can be shorter
            // than the input and no longer match it index by index.
            val c = cacheUri(context, u) ?: continue
            out.add(c)
        }
        return out
    }
}

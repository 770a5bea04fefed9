/*
 * Uploads a file named by a URI string and reports the result through callbacks. execute maps
 * UploadParams onto startUploadFromUri, which parses the string. startUpload resolves the URI to a
 * local File, copying content URIs into the cache directory, and uploadFile then picks a numeric
 * media type and calls NetworkBridge.uploadFile. The returned key reaches onSuccess on the calling
 * thread, because the upload call returns it directly. Failures go to onFail instead.
 */
package app.upload

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.weldalin.pome.chat.base.biz.StateListener
import com.weldalin.pome.chat.base.biz.UploadHandler
import com.weldalin.pome.chat.base.biz.UploadParams
import com.weldalin.pome.network.NetworkBridge
import ui.util.Logger
import java.io.File
import java.util.Locale

class UploadHelper : UploadHandler {
    override fun execute(context: Context, params: UploadParams, state: StateListener) {
        // params.mediaType is passed as the path argument, which uploadFile reads as a media type
        // hint ahead of the MIME type.
        startUploadFromUri(context, params.path, params.from, params.mediaType, { key ->
            state.onSuccess(key)
        }, { msg ->
            state.onFail(msg)
        }, { progress ->
            state.onProgress(progress)
        })
    }

    fun resolveFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        // Content URIs give no usable file path, so their bytes are copied to a cache file. Other
        // schemes use the URI path as is, which may be null.
        val path = if (uri.scheme == "content") {
            copyContentToFile(context, uri)
        } else {
            uri.path
        }
        return path?.let { File(it) }
    }

    private fun copyContentToFile(context: Context, uri: Uri): String? {
        return try {
            // A null cursor or one with no rows yields null, as does any exception, which is
            // logged first.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val fileName = cursor.getStringColumn(OpenableColumns.DISPLAY_NAME, "unknown_file")
                    // keep only the last path segment so the copy stays inside the cache directory
                    val file = File(context.cacheDir, File(fileName).name)

                    // An existing cache file with the same name is overwritten.
                    context.contentResolver.openInputStream(uri).use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            while (input!!.read(buffer).also { bytesRead = it } > 0) {
                                output.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                    file.absolutePath
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Logger.logError(TAG, "Error handling content URI", e)
            null
        }
    }

    fun Cursor.getStringColumn(columnName: String, defaultValue: String): String {
        val index = getColumnIndex(columnName)
        // Falls back to defaultValue when the column is absent (index -1) or its value is null.
        return if (index >= 0) getString(index) ?: defaultValue else defaultValue
    }

    private fun getMimeType(file: File): String {
        val name = file.name
        val dotIndex = name.lastIndexOf('.')
        // A dotIndex above 0 means a leading-dot name such as .nomedia has no extension, while
        // photo.JPG gives jpg and then image/jpeg. Unknown extensions map to
        // application/octet-stream.
        val extension = if (dotIndex > 0) {
            name.substring(dotIndex + 1).lowercase(Locale.getDefault())
        } else {
            ""
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            extension.lowercase(Locale.getDefault())
        ) ?: "application/octet-stream"
    }

    fun startUpload(
        context: Context,
        uri: Uri,
        from: String,
        path: String?,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit,
        onProgress: (Float) -> Unit
    ) {
        Logger.debug(TAG, "startUpload, from: $from, uri: $uri")

        val file = resolveFile(context, uri)
        // An unresolvable URI and a file that does not exist end in the same failure callback.
        if (file != null && file.exists()) {
            uploadFile(
                file, getMimeType(file), path,
                onSuccess, onFail, onProgress
            )
        } else {
            Logger.error(TAG, "startUpload, file get fail")
            onFail("file get fail")
        }
    }

    fun startUploadFromUri(
        context: Context,
        uri: String,
        from: String,
        path: String?,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit,
        onProgress: (Float) -> Unit
    ) {
        val parsedUri = Uri.parse(uri)
        startUpload(context, parsedUri, from, path, onSuccess, onFail, onProgress)
    }

    private fun uploadFile(
        file: File,
        mimeType: String,
        path: String?,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit,
        onProgress: (Float) -> Unit
    ) {
        // The path hint outranks the MIME type, so path "image" sends type 1 even for an audio
        // file. Anything that is neither image nor audio fails before any network call.
        val type = when {
            path == "image" -> 1
            path == "audio" -> 2
            mimeType.startsWith("image/") -> 1
            mimeType.startsWith("audio/") -> 2
            else -> null
        } ?: run {
            onFail("unsupported file type: $mimeType")
            return
        }

        val result = runCatching { NetworkBridge.uploadFile(type, 3, file) }

        if (result.isSuccess) {
            val fileKey = result.getOrThrow()
            // A blank key counts as a failure even though the call did not throw.
            if (fileKey.isBlank()) {
                onFail("upload fail")
            } else {
                // 模拟上传进度完成
                onProgress(100f)
                onSuccess(fileKey)
            }
        }
        // Thrown errors are logged and passed to onFail with their message. The success branch
        // above never runs in that case.
        result.exceptionOrNull()?.let {
            Logger.logError(TAG, "uploadFile fail: ${it.message}", it)
            onFail("上传失败: ${it.message}")
        }
    }

    companion object {
        private const val TAG = "UploadHelper"
    }
}

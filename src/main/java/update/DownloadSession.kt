package update

import android.content.Context
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.service.OnFileDownloadListener
import network.HttpService
import tools.ApkFiles
import java.io.File

/**
 * One apk download: fetches the entity's url into its cache dir and reports to the listener.
 */
class DownloadSession internal constructor(private val context: Context, private val service: HttpService?) {
    private var url: String? = null

    fun startDownload(entity: UpdateEntity, listener: OnFileDownloadListener) {
        val service = service ?: return listener.onError(IllegalStateException("no update http service"))
        val file = ApkFiles.apkFile(entity)
        url = entity.downloadUrl
        service.download(entity.downloadUrl, file.parent ?: "", file.name, object : HttpService.FileCallback {
            override fun onStart() = listener.onStart()

            override fun onProgress(progress: Float, total: Long) = listener.onProgress(progress, total)

            override fun onSuccess(file: File) {
                if (listener.onCompleted(file)) ApkInstaller.install(context, file)
            }

            override fun onError(throwable: Throwable) = listener.onError(throwable)
        })
    }

    /** Stops a running download. */
    fun recycle() {
        url?.let { service?.cancel(it) }
        url = null
    }
}

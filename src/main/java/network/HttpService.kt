package network

import java.io.File

/**
 * The network calls the app updater makes; the app supplies one (UpgradeActivity's OkHttp one).
 */
interface HttpService {
    fun get(url: String, params: Map<*, *>, callBack: Callback)

    fun post(url: String, params: Map<*, *>, callBack: Callback)

    fun download(url: String, path: String, fileName: String, callback: FileCallback)

    fun cancel(url: String)

    /** Answer of a get or post. */
    interface Callback {
        fun onSuccess(result: String)

        fun onError(throwable: Throwable)
    }

    /** Progress of a download into path/fileName. */
    interface FileCallback {
        fun onStart()

        fun onProgress(progress: Float, total: Long)

        fun onSuccess(file: File)

        fun onError(throwable: Throwable)
    }
}

package update

import android.app.Application
import android.content.Context
import network.HttpService

/**
 * App updater settings: the network service downloads go through.
 */
class UpdateClient private constructor() {
    var httpService: HttpService? = null
        private set
    var wifiOnly = false
        private set

    fun httpService(service: HttpService): UpdateClient = apply { httpService = service }

    fun wifiOnly(value: Boolean): UpdateClient = apply { wifiOnly = value }

    fun init(application: Application) {
    }

    /** Builds a download session. */
    class Builder internal constructor(private val context: Context) {
        fun build(): DownloadSession = DownloadSession(context, get().httpService)
    }

    companion object {
        private val INSTANCE = UpdateClient()

        @JvmStatic
        fun get(): UpdateClient = INSTANCE

        @JvmStatic
        fun newBuild(context: Context): Builder = Builder(context)
    }
}

package sdk

import android.app.Application

/**
 * 隐私协议之前即可执行的 SDK 引导：只保存 Application，需同意协议的 SDK 由 AppInitializer 启动。
 */
class SdkBootstrap private constructor() {

    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    companion object {
        @JvmStatic
        val instance = SdkBootstrap()
    }
}

package com.weldalin.pome.mvp.model

import android.app.Application

/**
 * 启动时预热应用配置（AppConfig.prepareAppConfig）。
 */
object ConfigInitializer {

    @JvmStatic
    fun init(application: Application) {
        AppConfig.prepareAppConfig()
    }
}

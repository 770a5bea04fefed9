package com.weldalin.pome.mvp.model

/**
 * 接口地址：聊天接口与应用接口在同一服务上（开发模式下为开发服务器地址）。
 */
object ApiRoutes {

    @JvmStatic
    fun getBaseUrl(): String = AppLifecycle.getBaseUrl()
}

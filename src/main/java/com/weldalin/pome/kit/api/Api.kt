package com.weldalin.pome.kit.api

/**
 * 接口入口的简写：get() 为客户端，app() 为应用接口。
 */
object Api {

    @JvmStatic
    fun init() = AppApiClient.install()

    @JvmStatic
    fun get(): AppApiClient = AppApiClient.instance

    @JvmStatic
    fun app(): AppHttp = AppApiClient.appHttp
}

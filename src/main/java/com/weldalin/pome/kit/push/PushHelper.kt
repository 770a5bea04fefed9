package com.weldalin.pome.kit.push

/**
 * 推送启动入口：AppInitializer 在同意隐私协议后调用，启动 PushManager。
 */
object PushHelper {

    @JvmStatic
    fun init() {
        PushManager.start()
    }
}

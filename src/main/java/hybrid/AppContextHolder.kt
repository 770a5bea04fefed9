package hybrid

import app.lifecycle.AppManager
import android.app.Application
import android.content.Context
import app.chat.sidebar.ChatNavigator

/**
 * 聊天模块与宿主之间的上下文持有者：保存应用 Context 和宿主注册的 ChatNavigator 桥接。
 */
object AppContextHolder {

    @JvmField
    val instance: AppContextHolder = this

    lateinit var context: Context
        private set

    /** 宿主桥接，start 之前为 null */
    @Volatile
    @get:JvmName("hostBridgeValue")
    var hostBridge: ChatNavigator? = null
        private set

    @Volatile
    private var pendingBridge: ChatNavigator? = null

    @get:JvmName("chatNavigatorValue")
    val chatNavigator: ChatNavigator?
        get() = hostBridge

    var started = false
        private set

    private var initialized = false

    fun init(application: Application) {
        context = application.applicationContext
        initialized = true
        // AppManager counts started activities from its registration on, so it registers at the start.
        AppManager.instance
    }

    /** 注册宿主桥接；start 之后才对聊天模块可见 */
    fun setChatBridge(bridge: ChatNavigator) {
        pendingBridge = bridge
        if (started) hostBridge = bridge
    }

    fun start(application: Application) {
        if (!initialized) init(application)
        hostBridge = pendingBridge
        started = true
    }

    @JvmStatic
    fun context(): Context = context

    @JvmStatic
    fun getHostBridge(): ChatNavigator? = hostBridge

    @JvmStatic
    fun getChatNavigator(): ChatNavigator? = hostBridge

    @JvmStatic
    fun chatNavigator(): ChatNavigator? = hostBridge
}

package core

import android.app.Application
import android.content.Context
import com.weldalin.pome.app.App

/**
 * 应用启动器基类：保存 Application，先 configure 再 start（由 startup.AppStartup 调用）。
 */
abstract class AppContextHolder {

    abstract fun configure(application: Application)

    abstract fun start(application: Application)

    fun attach(application: Application) {
        Companion.application = application
    }

    companion object {
        private var application: Application? = null

        /** 启动器保存的 Application；启动器尚未执行时取 App 的 Application */
        @JvmStatic
        fun getApplication(): Application = application ?: App.context.applicationContext as Application

        @JvmStatic
        fun getContext(): Context = getApplication()
    }
}

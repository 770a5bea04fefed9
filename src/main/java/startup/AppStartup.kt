package startup

import android.app.Application
import core.AppContextHolder

/**
 * 同意隐私协议后的启动入口：把 Application 交给启动器，依次执行 configure 和 start。
 */
object AppStartup {

    @Volatile
    private var started = false

    @JvmStatic
    fun init(application: Application, initializer: AppContextHolder) {
        if (started) return
        started = true
        initializer.attach(application)
        initializer.configure(application)
        initializer.start(application)
    }
}

package app.push.event

import account.SessionManager
import app.init.AppInitializer
import com.weldalin.pome.kit.push.PushDispatcher
import com.weldalin.pome.mvp.model.AppLifecycle
import common.ToastUtil
import logging.Logger2

class ProfileUpdatePush : PushDispatcher.PushHandler {
    override fun event(): String {
        return "UpdateProfile"
    }

    /**
     * The push carries no profile data; the whole profile is fetched again instead.
     */
    override fun receive(data: String) {
        if (AppLifecycle.isDevelopMode()) {
            ToastUtil.show(AppInitializer.getApplicationContext(), "事件:更新个人资料")
        }
        // The thread is logged because the handler may run off the main thread.
        Logger2.log("更新个人资料 thread:${Thread.currentThread()}")
        SessionManager.fetchProfileInBackground()
    }
}

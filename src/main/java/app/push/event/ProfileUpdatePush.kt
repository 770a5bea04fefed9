/*
 * Responds to a profile-update push. It shows a toast in develop mode, logs the current thread,
 * and asks SessionManager to fetch the profile in the background. The payload itself is never
 * read.
 */
package app.push.event

import account.SessionManager
import app.init.AppInitializer
import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.ToastUtil
import ui.util.Logger

class ProfileUpdatePush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "UpdateProfile"
    }

    override fun handleData(data: String) {
        if (AppLifecycle.isDevelopMode()) {
            ToastUtil.show(AppInitializer.applicationContext, "事件:更新个人资料")
        }
        Logger.log("更新个人资料 thread:${Thread.currentThread()}")
        SessionManager.fetchProfileInBackground()
    }
}

package chatsetting

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import net.Callback

class ChatSettingPresenterImpl : ChatSettingPresenter() {
    override fun setChatPermission(chatPermission: Int) {
        bindLifecycle(AppApiClient.getAppHttp().saveSetting("chatVisibility", chatPermission))
            .doOnNext { SessionManager.updateAccount({ it.chatVisibility = chatPermission }) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().createObserver(object : Callback<Any?>() {
                override fun onSuccess(data: Any?) {
                    (getMView() as? ChatSettingView)?.onSaveResult(chatPermission, null)
                }

                override fun onError(error: Throwable, info: String) {
                    (getMView() as? ChatSettingView)?.onSaveResult(chatPermission, info)
                }
            }))
    }
}

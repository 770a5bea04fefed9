package privacy

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import entity.Account
import io.reactivex.android.schedulers.AndroidSchedulers
import net.Callback

/**
 * Saves a privacy setting on the server, then in the account, then tells the screen.
 */
class PrivacySettingPresenterImpl : PrivacySettingPresenter() {

    override fun setPrivacyFlag(target: String, value: Boolean) {
        save(target, if (value) 1 else 0) { account ->
            when (target) {
                "hideClub" -> account.hideClub = value
                "hideFollowerCount" -> account.hideFollowerCount = value
                "privacyShowLike" -> account.privacyShowLike = value
            }
        }
    }

    override fun setDynamicVisibleDays(days: Int) {
        save("dynamicVisibleDays", days) { it.dynamicVisibleDays = days }
    }

    override fun setQaVisibleDays(days: Int) {
        save("qaVisibleDays", days) { it.qaVisibleDays = days }
    }

    private fun save(target: String, value: Any, apply: (Account) -> Unit) {
        bindLifecycle(AppApiClient.getAppHttp().saveSetting(target, value))
            .doOnNext { SessionManager.updateAccount(apply) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().createObserver(object : Callback<Any?>() {
                override fun onSuccess(data: Any?) {
                    (getMView() as? PrivacySettingView)?.onSettingUpdated(target, null)
                }

                override fun onError(error: Throwable, info: String) {
                    (getMView() as? PrivacySettingView)?.onSettingUpdated(target, info)
                }
            }))
    }
}

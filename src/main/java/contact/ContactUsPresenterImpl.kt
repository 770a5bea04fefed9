package contact

import com.weldalin.pome.kit.api.AppApiClient
import net.Callback

class ContactUsPresenterImpl : ContactUsPresenter() {
    override fun loadData() {
        bindLifecycle(AppApiClient.getAppHttp().contactUs())
            .subscribe(AppApiClient.getInstance().createObserver(object : Callback<Any?>() {
                override fun onSuccess(data: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    (getMView() as? ContactUsView)?.showContacts((data as? List<Any>)?.toMutableList() ?: mutableListOf(), null)
                }

                override fun onError(error: Throwable, info: String) {
                    (getMView() as? ContactUsView)?.showContacts(null, info)
                }
            }))
    }
}

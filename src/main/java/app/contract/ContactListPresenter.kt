package app.contract

import callback.Callback2
import com.weldalin.pome.kit.api.AppApiClient

class ContactListPresenter : BaseListPresenter() {
    override fun loadData() {
        // Results reach the view only while it is attached; an error calls showContacts with info
        // alone so the view can tell failure from an empty list.
        bindRequest(AppApiClient.getAppHttp().contacts)
                .subscribe(AppApiClient.getInstance().wrapCallback<List<ContactDto>>(object : Callback2<List<ContactDto>>() {

                    override fun start() {
                        startLoading()
                    }

                    override fun onSuccess(dtos: List<ContactDto>) {
                        // The request can finish after the view detaches, so the cast and call are
                        // guarded.
                        if (isViewAttached) {
                            (view as ContractViewHolder).showContacts(data = dtos)
                        }
                    }

                    override fun onError(error: Throwable, info: String) {
                        if (isViewAttached) {
                            (view as ContractViewHolder).showContacts(info = info)
                        }
                    }

                    override fun stop() {
                        stopLoading()
                    }
                }))
    }
}

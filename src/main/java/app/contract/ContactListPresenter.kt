package app.contract

import callback.ApiCallback
import com.weldalin.pome.data.dto.MemberOrderDto
import com.weldalin.pome.kit.api.AppApiClient

class ContactListPresenter : BaseListPresenter() {
    override fun loadContract() {
        // Results reach the view only while it is attached; an error calls onOrdersLoaded with info
        // alone so the view can tell failure from an empty list.
        bind(AppApiClient.getAppHttp().getMemberOrders())
                .subscribe(AppApiClient.getInstance().wrapCallback(object : ApiCallback<List<MemberOrderDto>>() {

                    override fun start() {
                        showLoading()
                    }

                    override fun onSuccess(dtos: List<MemberOrderDto>) {
                        // The request can finish after the view detaches, so the cast and call are
                        // guarded.
                        if (isViewAttached) {
                            (view as ContractViewHolder).onOrdersLoaded(dtos, null)
                        }
                    }

                    override fun onError(error: Throwable, info: String) {
                        if (isViewAttached) {
                            (view as ContractViewHolder).onOrdersLoaded(null, info)
                        }
                    }

                    override fun stop() {
                        hideLoading()
                    }
                }))
    }
}
